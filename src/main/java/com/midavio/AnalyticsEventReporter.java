/*
 * Forwards game analytics events and payments to the Umeng reporting agents, adding device
 * identifiers to each event's attributes. The attributed event() builds a parameter map, converts
 * it through UmengReporter, then sends one or two events whose IDs are either the raw event ID or
 * composed names built from the mapped label and request attributes. init() must run first so
 * UmengReporter is set up before any event or payment is sent. The lifecycle callbacks and the two
 * shorter event overloads do nothing.
 */
package com.midavio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.info.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Iterator;

import sdk.common.util.text.codec.StringDecoder;
import sdk.common.util.text.codec.StringDecryptorB;
import sdk.core.analytics.AnalyticsBase;
import sdk.analytics.plugin.support.log.Logger;
import app.analytics.umeng.UmengReporter;

public class AnalyticsEventReporter extends AnalyticsBase
{
    private static final String emptyKey = null;

    /**
     * Writes a log entry, initialises UmengReporter with the given context, and always reports
     * success.
     */
    @Override
    public boolean init(Context context)
    {
        Logger.log(StringDecoder.name(new byte[]{}, 111), StringDecryptorB.name(new byte[]{}, 102));
        UmengReporter.init(context);
        return true;
    }

    /**
     * attributeList must be non-null because its key set is iterated, and eventId must be non-null
     * because equals is called on it.
     */
    @Override
    public void event(Context context, String eventId, HashMap<String, String> attributeList)
    {
        Logger.log(StringDecryptorB.name(new byte[]{}, 232), StringDecryptorB.name(new byte[]{}, 138) + eventId);
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Stays empty when eventId matches none of the six known IDs, which later routes the event
        // under its raw ID.
        String aName = "";
        if (eventId.equals(StringDecoder.name(new byte[]{}, 215)))
        {
            aName = StringDecoder.name(new byte[]{}, 210);
        }
        else if (eventId.equals(StringDecryptorB.name(new byte[]{}, 81)))
        {
            aName = StringDecoder.name(new byte[]{}, 219);
        }
        else if (eventId.equals(StringDecryptorB.name(new byte[]{}, 119)))
        {
            aName = StringDecryptorB.name(new byte[]{}, 193);
        }
        else if (eventId.equals(StringDecryptorB.name(new byte[]{}, 226)))
        {
            aName = StringDecryptorB.name(new byte[]{}, 74);
        }
        else if (eventId.equals(StringDecoder.name(new byte[]{}, 172)))
        {
            aName = StringDecoder.name(new byte[]{}, 110);
        }
        else if (eventId.equals(StringDecoder.name(new byte[]{}, 225)))
        {
            aName = StringDecoder.name(new byte[]{}, 182);
        }
        
        // Copies each attribute into params except one excluded key, so the outgoing map is the
        // caller's attributes plus device fields.
        Iterator ite = attributeList.keySet().iterator();
        while (ite.hasNext())
        {
            String key = (String)ite.next();
            if (StringDecryptorB.name(new byte[]{}, 64).equals(key))
            {
                continue;
            }
            
            String value = attributeList.get(key);
            // Values whose key contains a marker substring are sent as integers when they parse,
            // for example "42" becomes 42, while "4.5" or " 42" throw, fall into the catch and are
            // kept as strings.
            if (key.contains(StringDecryptorB.name(new byte[]{}, 178)) 
                && TextUtils.isEmpty(value) == false)
            {
                try
                {
                    params.put(key, Integer.valueOf(value));
                }
                catch (Exception e)
                {
                    // 如果不能转成整数就当作字符串
                    params.put(key, value);
                }
                
            }
            else
            {
                params.put(key, value);
            }
            
        }
        
        // These three device fields are added to every event and overwrite any attribute sharing
        // the same key.
        params.put(StringDecryptorB.name(new byte[]{}, 190), DeviceInfo.getAppName());
        params.put(StringDecryptorB.name(new byte[]{}, 70), DeviceInfo.getAndroidId());
        params.put(StringDecoder.name(new byte[]{}, 127), DeviceInfo.getCachedId());
        
        // The OAID and the second stored value are attached only when non-empty, so devices
        // lacking them send no such key.
        if (!TextUtils.isEmpty(DeviceInfo.getOaid()))
        {
            params.put(StringDecoder.name(new byte[]{}, 231), DeviceInfo.getOaid());
        }
        
        if (!TextUtils.isEmpty(DeviceInfo.getStoredName2()))
        {
            params.put(StringDecoder.name(new byte[]{}, 30), DeviceInfo.getStoredName2());
        }
        
        Logger.log(StringDecryptorB.name(new byte[]{}, 212),
            StringDecoder.name(new byte[]{}, 68) + eventId + StringDecryptorB.name(new byte[]{}, 168) + aName
                + StringDecryptorB.name(new byte[]{}, 151) + params.toString());
        // The converted map is shared by every onEventObject call below, so all reported variants
        // carry identical parameters.
        HashMap um_params = UmengReporter.convertParams(params);
        if (aName.length() > 0)
        {
            // For three particular event IDs, an extra event is sent first, named from a fixed
            // prefix, one attribute's value, a separator and the mapped label.
            if (eventId.equals(StringDecoder.name(new byte[]{}, 12))
                || eventId.equals(StringDecryptorB.name(new byte[]{}, 162)) || eventId.equals(StringDecoder.name(new byte[]{}, 61)))
            {
                String desnum = attributeList.get(StringDecryptorB.name(new byte[]{}, 62));
                String desEventid =  StringDecryptorB.name(new byte[]{}, 166)+desnum+StringDecryptorB.name(new byte[]{}, 223)+aName;
                MobclickAgent.onEventObject(context, desEventid, um_params);
            }
            String desc = attributeList.get(StringDecryptorB.name(new byte[]{}, 254));
            // Labels containing a marker substring use a fixed text as the middle part of the
            // name; other labels use the attribute's description value, which may be null if that
            // attribute is absent.
            String belongActName = aName.contains(StringDecoder.name(new byte[]{}, 76))
                ? StringDecoder.name(new byte[]{}, 68) : desc;
            // Always sent when a label was mapped, named from a prefix, another attribute's value,
            // the middle part and the label.
            MobclickAgent.onEventObject(context, StringDecoder.name(new byte[]{}, 122) + attributeList.get(StringDecryptorB.name(new byte[]{}, 174)) 
                + StringDecryptorB.name(new byte[]{}, 27) + belongActName + StringDecoder.name(new byte[]{}, 176) + aName, um_params);
        }
        else
        {
            // Unmapped IDs are reported unchanged with the same enriched parameters.
            MobclickAgent.onEventObject(context, eventId, um_params);
        }
    }
    
    /**
     * No-op; events without attributes are not reported.
     */
    @Override
    public void event(Context context, String eventId)
    {
    }


	@Override
	public void event(Context context, String eventId, String label) {
		
		
	}

    /**
     * Passes the payment straight to UMGameAgent without adding device data.
     */
    @Override
    public void pay(double num, double price, int index)
    {
        UMGameAgent.pay(num, price, index);
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int index)
    {
        UMGameAgent.pay(cash, item, amount, price, index);
    }

    /**
     * Lifecycle callbacks are no-ops here, so no session tracking is done in this class.
     */
    @Override
    public void onCreate(Activity activity)
    {        
    }

    @Override
    public void onResume(Activity activity)
    {  
    }

    @Override
    public void onPause(Activity activity)
    {
       
    }

    @Override
    public void onDestroy(Activity activity)
    {      
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent arg2)
    {
       
    }
}
