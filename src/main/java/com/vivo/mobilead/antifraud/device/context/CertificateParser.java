package com.vivo.mobilead.antifraud.device.context;

import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the signers' certificates from an APK's v2 signing block (the block before the ZIP central
 * directory, found through {@link ZipEocdLocator}). It reads them; it does not check the signatures.
 */
public final class CertificateParser {
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;
    private static final int V2_BLOCK_ID = 0x7109871a;

    private CertificateParser() {
    }

    /** The v2 signature scheme block of the APK. */
    public static ByteBuffer findSigningBlock(RandomAccessFile apk) throws IOException {
        Pair<ByteBuffer, Long> eocd = ZipEocdLocator.findEocdRecord(apk);
        if (eocd == null) {
            throw new IOException("not a ZIP archive");
        }
        long cdOffset = ZipEocdLocator.getCentralDirectoryOffset(eocd.first);
        if (cdOffset < 32) {
            throw new IOException("no APK signing block");
        }
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(cdOffset - 24);
        apk.readFully(footer.array());
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new IOException("no APK signing block");
        }
        long blockSize = footer.getLong(0);
        if (blockSize < 24 || blockSize > Integer.MAX_VALUE - 8) {
            throw new IOException("bad APK signing block size");
        }
        ByteBuffer block = ByteBuffer.allocate((int) (blockSize + 8)).order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(cdOffset - blockSize - 8);
        apk.readFully(block.array());
        ByteBuffer pairs = slice(block, 8, block.capacity() - 24);
        while (pairs.hasRemaining()) {
            long len = pairs.getLong();
            int id = pairs.getInt();
            if (id == V2_BLOCK_ID) {
                return slice(pairs, pairs.position(), pairs.position() + (int) len - 4);
            }
            pairs.position(pairs.position() + (int) len - 4);
        }
        throw new IOException("no v2 signature in the APK signing block");
    }

    /** The certificates of each signer (first the signer's own). */
    public static Result verify(RandomAccessFile apk, ByteBuffer signatureBlock) throws IOException {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            ByteBuffer signers = prefixed(signatureBlock);
            List<X509Certificate[]> all = new ArrayList<>();
            while (signers.hasRemaining()) {
                ByteBuffer signer = prefixed(signers);
                ByteBuffer signedData = prefixed(signer);
                prefixed(signedData); // digests
                ByteBuffer certs = prefixed(signedData);
                List<X509Certificate> list = new ArrayList<>();
                while (certs.hasRemaining()) {
                    ByteBuffer cert = prefixed(certs);
                    byte[] der = new byte[cert.remaining()];
                    cert.get(der);
                    list.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(der)));
                }
                all.add(list.toArray(new X509Certificate[0]));
            }
            if (all.isEmpty()) {
                throw new IOException("no signers");
            }
            Result result = new Result();
            result.certificates = all.toArray(new X509Certificate[0][]);
            return result;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("bad v2 signature block", e);
        }
    }

    private static ByteBuffer prefixed(ByteBuffer source) throws IOException {
        int len = source.getInt();
        if (len < 0 || len > source.remaining()) {
            throw new IOException("bad length " + len);
        }
        ByteBuffer result = slice(source, source.position(), source.position() + len);
        source.position(source.position() + len);
        return result;
    }

    private static ByteBuffer slice(ByteBuffer source, int start, int end) {
        ByteBuffer dup = source.duplicate();
        dup.position(0);
        dup.limit(end);
        dup.position(start);
        return dup.slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    public static final class Result {
        public X509Certificate[][] certificates;
    }
}
