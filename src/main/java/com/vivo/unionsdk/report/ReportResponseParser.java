/*
 * Turns a JSON report response into a DataResult, setting a message string and an integer code
 * only when their keys are present.
 */
package com.vivo.unionsdk.report;

import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataResult;

import org.json.JSONException;
import org.json.JSONObject;

import ServiceLocator.obfuscation.strings.decode.runtime.StringDecoder2;
import ServiceLocator.obfuscation.strings.decode.runtime.StringDecryptorB;

public final class ReportResponseParser extends DataParser {
   @Override
   public DataResult parseData(JSONObject object) throws JSONException {
      // A null object yields null rather than an empty DataResult.
      if (object == null) {
         return null;
      } else {
         DataResult result = new DataResult();
         if (object.has(StringDecoder2.dbHelper(new byte[]{}, 168))) {
            String message = object.getString(StringDecryptorB.cacheMap(new byte[]{}, 81));
            result.setMessage(message);
         }

         if (object.has(StringDecoder2.dbHelper(new byte[]{}, 24))) {
            // getInt throws JSONException when the value cannot be read as an int, and parseData
            // passes it to the caller.
            int code = object.getInt(StringDecryptorB.cacheMap(new byte[]{}, 106));
            result.setCode(code);
         }

         return result;
      }
   }
}
