/*
 * Locates the End of Central Directory record at the tail of a ZIP file and reads the central
 * directory's size and offset from it. findEocdRecord first looks for a record with no archive
 * comment, then widens the search to the largest comment a 16-bit length allows. It returns a
 * little-endian slice starting at the record, together with the record's absolute file offset. The
 * size and offset getters read from that slice, and hasZip64Locator uses the file offset.
 */
package com.vivo.mobilead.antifraud.device.context;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import stringprotect.runtime.core.codec.decoder.StringDecoder2;
import stringprotect.runtime.core.codec.decoder.StringDecryptorB;

public final class ZipEocdLocator {
    private static final int CENTRAL_DIR_SIZE_OFFSET = 12;
    private static final int CENTRAL_DIR_OFFSET_OFFSET = 16;
    private static final int COMMENT_LENGTH_OFFSET = 20;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;
    private static final int MAX_COMMENT_LENGTH = 65535;
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    public static long getCentralDirectoryOffset(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        return readUnsignedInt(byteBuffer, byteBuffer.position() + CENTRAL_DIR_OFFSET_OFFSET);
    }

    /**
     * Masks to 32 bits so a stored 0xFFFFFFFF reads as 4294967295 instead of the sign-extended -1.
     */
    private static long readUnsignedInt(ByteBuffer byteBuffer, int i) {
        return ((long) byteBuffer.getInt(i)) & 4294967295L;
    }

    public static Pair<ByteBuffer, Long> findEocdRecord(RandomAccessFile randomAccessFile) throws IOException {
        if (randomAccessFile.length() < 22) {
            return null;
        }
        // Fast path: a record without an archive comment
        Pair<ByteBuffer, Long> searchEocdRecord = searchEocdRecord(randomAccessFile, 0);
        if (searchEocdRecord != null) {
            return searchEocdRecord;
        }
        // Fallback: reads up to 65535 extra tail bytes so a record followed by a comment of any
        // length can still be found.
        return searchEocdRecord(randomAccessFile, 65535);
    }

    private static Pair<ByteBuffer, Long> searchEocdRecord(RandomAccessFile randomAccessFile, int i) throws IOException {
        if (i < 0 || i > 65535) {
            throw new IllegalArgumentException(StringDecoder2.dbHelper(new byte[0], 240) + i);
        }
        long length = randomAccessFile.length();
        if (length < 22) {
            return null;
        }
        // The buffer holds the 22-byte record plus up to i comment bytes, limited by the file
        // size; e.g. a 100-byte file with i = 65535 gives min(65535, 78) + 22 = 100 bytes, read
        // from offset 0.
        ByteBuffer allocate = ByteBuffer.allocate((int) Math.min((long) i, length - 22) + 22);
        allocate.order(ByteOrder.LITTLE_ENDIAN);
        long capacity = length - ((long) allocate.capacity());
        randomAccessFile.seek(capacity);
        randomAccessFile.readFully(allocate.array(), allocate.arrayOffset(), allocate.capacity());
        int findEocdOffset = findEocdOffset(allocate);
        if (findEocdOffset == -1) {
            return null;
        }
        ((Buffer) allocate).position(findEocdOffset);
        ByteBuffer slice = allocate.slice();
        slice.order(ByteOrder.LITTLE_ENDIAN);
        // Position 0 of the slice is the record start, while the returned offset is absolute: the
        // buffer index plus the file position the buffer was read from.
        return Pair.create(slice, Long.valueOf(((long) findEocdOffset) + capacity));
    }

    public static final boolean hasZip64Locator(RandomAccessFile randomAccessFile, long j) throws IOException {
        // The 20-byte ZIP64 locator, when present, ends exactly where the record at offset j
        // begins; a record nearer than 20 bytes to the file start cannot have one.
        long j2 = j - 20;
        if (j2 < 0) {
            return false;
        }
        randomAccessFile.seek(j2);
        // readInt is big-endian, so the signature bytes "PK\6\7" read as 0x504b0607
        return randomAccessFile.readInt() == 0x504b0607;
    }

    /**
     * Returns the match nearest the end of the buffer, or -1 when the buffer is under 22 bytes or
     * holds no match.
     */
    private static int findEocdOffset(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        int capacity = byteBuffer.capacity();
        if (capacity < 22) {
            return -1;
        }
        int min = Math.min(capacity - 22, 65535);
        // Scan backwards; a match must have a comment length equal to the bytes following the record
        for (int i = 0; i <= min; i++) {
            // i is the number of bytes after the candidate; with capacity 122, i = 0 tests index
            // 100 and i = 100 tests index 0.
            int i2 = (capacity - 22) - i;
            if (byteBuffer.getInt(i2) == 0x06054b50 && readUnsignedShort(byteBuffer, i2 + 20) == i) {
                return i2;
            }
        }
        return -1;
    }

    private static void checkLittleEndian(ByteBuffer byteBuffer) {
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecryptorB.cacheMap(new byte[0], 40));
        }
    }

    private static int readUnsignedShort(ByteBuffer byteBuffer, int i) {
        return byteBuffer.getShort(i) & 65535;
    }

    /**
     * Expects the slice from findEocdRecord, or any little-endian buffer positioned at the record
     * start; the size is an unsigned 32-bit field.
     */
    public static long getCentralDirectorySize(ByteBuffer byteBuffer) {
        checkLittleEndian(byteBuffer);
        return readUnsignedInt(byteBuffer, byteBuffer.position() + CENTRAL_DIR_SIZE_OFFSET);
    }
}
