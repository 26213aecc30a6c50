/*
 * Carries an int type and a String data payload, either given directly or read from two Intent
 * extras.
 */
package com.vivo.mobilead.util.message;

import android.content.Intent;

import protection.strings.runtime.codec.impl.StringDecoder;

public class BroadcastMessage {

    public int type;
    public String data;

    public BroadcastMessage(int type, String data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    /**
     * A null Intent leaves type 0 and data null. A missing type extra also gives 0.
     */
    public BroadcastMessage(Intent intent) {
        if (intent != null) {
            type = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 2), 0);
            data = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 142));
        }
    }

}
