/*
 * Routes social login, share, invite and activity lifecycle calls from a host activity and a game
 * to pluggable SocialAgent implementations, each picked by an integer type. On first init it reads
 * a settings-named list of asset XML fragments to collect agent class names, loads each class by
 * reflection, and registers an agent only when that agent's own init callback runs; it then reads
 * another asset XML to set a default type from 1 to 4. Most public operations look up the first
 * agent whose getType matches and do nothing when none is found, and many are posted through
 * HandlerUtil rather than run on the caller's thread. Agent results reach the game through the
 * single callback set by setGameCallback, while a separate channel stores wxAppid and queues
 * StringResultCallbacks until it is set.
 */
package com.torletor.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.agent.api.SocialAgent;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import platform.common.common.util.util.StringDecoder2;
import platform.common.common.util.util.StringDecryptorB;
import results.StringResultCallback;
import platform.social.common.util.helper.Logger;
import app.config.asset.HandlerUtil;
import app.config.asset.EncryptedAssetLoader;
import app.settings.access.SettingsAccessor;
import platform.social.common.common.util.SocialContext;
import results.Payload;
import results.PayloadResultCallback;

/**
 * Used as a process-wide singleton: the instance methods call getInstance() for agent lookup
 * instead of this, so calling them on another instance still reaches the singleton's agents.
 */
public class ShareManager implements sdk.core.base.base.lib.ModuleDispatcher.Module {

    /**
     * Created lazily by the first getInstance call.
     */
    private static ShareManager instance = null;
    /**
     * Filled only from agent init callbacks, in the order those callbacks fire; getAgent returns
     * the first entry of a type, so a later agent with a duplicate type is never reached by lookup
     * but still gets every lifecycle call.
     */
    private List<SocialAgent> agents = new ArrayList<>();

    /**
     * Set to true before any loading starts, so a failure while loading config or agents is not
     * retried by later init calls.
     */
    private boolean inited = false;
    /**
     * Stays 0 until init runs, so getDefaultAgent before init looks up type 0.
     */
    private int defaultType = 0;

    //需要引入的渠道分享包类名
    private static final List<String> configValues = new ArrayList<String>() {{
    }};

    // results go back to the game
    private PayloadResultCallback gameCallback;

    /**
     * Holds a single receiver; a later call replaces the earlier one, and null makes deliver drop
     * results.
     */
    public void setGameCallback(PayloadResultCallback callback) {
        gameCallback = callback;
    }

    private void deliver(Payload result) {
        // Reading the field once into a local means a concurrent setGameCallback(null) between the
        // null check and the call cannot cause a NullPointerException.
        PayloadResultCallback callback = gameCallback;
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * Volatile so a value stored by setWxAppid on one thread is seen by registerWxConfigCallback
     * on another.
     */
    private volatile String wxAppid;
    /**
     * Created lazily by registerWxConfigCallback; holds callbacks waiting for the id.
     */
    private CopyOnWriteArrayList<StringResultCallback> wxConfigCallbacks;

    /**
     * If wxAppid is already non-empty the callback is answered at once and not stored; otherwise
     * it is queued until setWxAppid. A null callback is ignored, but the list is still created
     * first.
     */
    public void registerWxConfigCallback(StringResultCallback callback){
        if(wxConfigCallbacks == null){
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if(callback == null){
            return;
        }
        // TextUtils.isEmpty treats both null and an empty string as unset, so after setWxAppid("")
        // queued callbacks are flushed with the empty value while later registrations keep
        // queueing.
        if (!TextUtils.isEmpty(wxAppid)) {
            callback.onResult(wxAppid);
        }else {
            wxConfigCallbacks.add(callback);
        }
    }

    /**
     * The id is stored before notifying, so a callback registered during or after notification is
     * answered directly with the new value.
     */
    public void setWxAppid(String wxAppid) {
        this.wxAppid = wxAppid;
        notifyWxAppid();
    }

    private void notifyWxAppid(){
        // The class-level lock serializes concurrent notifications so that a queued callback is
        // not answered by two notifiers at once.
        synchronized (ShareManager.class){
            // With nothing queued it only logs; the stored id still answers later registrations
            // immediately.
            if(wxConfigCallbacks == null || wxConfigCallbacks.size() == 0){
                Logger.warn(StringDecryptorB.decrypt(new byte[]{}, 113), StringDecoder2.decode(new byte[]{}, 190));
                return;
            }
            // The loop walks a copy-on-write snapshot, so removing each callback right after
            // answering it is allowed and cannot throw ConcurrentModificationException.
            for (StringResultCallback callback : wxConfigCallbacks){
                callback.onResult(wxAppid);
                wxConfigCallbacks.remove(callback);
            }
        }
    }

    /**
     * 读取需要包含哪些渠道.
     */
    private void loadConfig(Context context) {
        // A null context returns before the clear below, leaving configValues as it was.
        Logger.log(StringDecoder2.decode(new byte[]{}, 83), StringDecryptorB.decrypt(new byte[]{}, 222));
        if (context == null) {
            return;
        }
        // Clearing first keeps repeated calls from adding the same class names twice.
        configValues.clear();
        try {
            String fileName = SettingsAccessor.sharedInstance().getValue(StringDecoder2.decode(new byte[]{}, 151));
            Logger.log(StringDecryptorB.decrypt(new byte[]{}, 151), StringDecryptorB.decrypt(new byte[]{}, 46) + fileName);

            // The asset file name comes from SettingsAccessor, and the loader returns one XML
            // string per entry.
            List<String> list = EncryptedAssetLoader.loadAssetList(context, fileName);
            Logger.log(StringDecryptorB.decrypt(new byte[]{}, 164), StringDecoder2.decode(new byte[]{}, 117) + list);
            // A null or empty list leaves configValues empty, so init loads no agents.
            if(list != null && list.size() != 0) {
                for (String xmlString : list){
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    // Each fragment is parsed from its bytes in the platform default charset.
                    org.w3c.dom.Document document = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xmlString.getBytes()));
                    org.w3c.dom.Element root = document.getDocumentElement();
                    if (root != null) {
                        Logger.log(StringDecoder2.decode(new byte[]{}, 181), StringDecoder2.decode(new byte[]{}, 105));
                        // Only the first element with the tag is read, so each fragment yields at
                        // most one class name.
                        org.w3c.dom.Element tmpElement = (org.w3c.dom.Element) root.getElementsByTagName(StringDecryptorB.decrypt(new byte[]{}, 158)).item(0);
                        if (tmpElement != null) {
                            configValues.add(tmpElement.getTextContent());
                            Logger.log(StringDecryptorB.decrypt(new byte[]{}, 129), StringDecryptorB.decrypt(new byte[]{}, 240) + tmpElement.getTextContent());
                        }
                    }
                }
            }

        } catch (IOException e) {
            // A parse failure on one fragment ends the loop; names added from earlier fragments
            // stay, and exceptions other than these three propagate to init.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } finally {
            Logger.log(StringDecoder2.decode(new byte[]{}, 48), StringDecoder2.decode(new byte[]{}, 45));
        }
    }

    /**
     * The class must implement SocialAgent and have an accessible no-argument constructor for
     * newInstance; any failure, including a missing class, is swallowed and the agent is skipped
     * silently.
     */
    private void loadAgent(final String className) {
        Logger.log(StringDecoder2.decode(new byte[]{}, 49), StringDecoder2.decode(new byte[]{}, 183) + className);
        if (className == null) {
            return;
        }

        ClassLoader classLoader = getClass().getClassLoader();
        Class<SocialAgent> itf = SocialAgent.class;
        try {
            Class<?> clazz = classLoader.loadClass(className);
            // Classes that do not implement SocialAgent are skipped without instantiation.
            if (itf.isAssignableFrom(clazz)) {
                final SocialAgent agent = (SocialAgent) clazz.newInstance();
                Logger.log(StringDecryptorB.decrypt(new byte[]{}, 174), StringDecoder2.decode(new byte[]{}, 125));
                // Registration waits for the agent to run this Runnable; an agent that never runs
                // it stays out of agents and gets no lookups or lifecycle calls.
                agent.init(SocialContext.getInstance().getContext(), new Runnable() {

                    @Override
                    public void run() {
                        Logger.log(StringDecryptorB.decrypt(new byte[]{}, 67), StringDecoder2.decode(new byte[]{}, 93) + className);
                        // If the agent runs the Runnable later instead of inside init, the agent
                        // is added after init has returned, so lookups before then return null.
                        agents.add(agent);
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * Lazily creates the single instance on first call.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * Each lifecycle method here and below forwards the call to every registered agent in list
     * order, and does nothing while no agent is registered.
     */
    public void activityOnActivityResult(Activity activity,
                                         int requestCode, int resultCode, Intent data) {
        for (SocialAgent agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity,
                                               Configuration newConfig) {
        for (SocialAgent agent : agents) {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }

    public void activityOnCreate(Activity activity) {
        // init runs first so agents exist before the fan-out; only agents whose init callback has
        // already run receive onCreate.
        init();
        for (SocialAgent agent : agents) {
            agent.onCreate(activity);
        }
    }

    /**
     * Linear scan returning the first agent whose getType equals type, or null when none matches.
     */
    public SocialAgent getAgent(int type) {
        for (SocialAgent agent : agents) {
            if (agent.getType() == type) {
                return agent;
            }
        }
        return null;
    }

    public void activityOnDestroy(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onDestroy(activity);
        }
    }

    public SocialAgent getDefaultAgent() {
        // The result depends on init having set defaultType; before that it looks up type 0.
        return getAgent(defaultType);
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (SocialAgent agent : agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity,
                                            Bundle outState) {
        for (SocialAgent agent : agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStop(activity);
        }
    }

    public void activityonStart(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStart(activity);
        }
    }

    /**
     * Runs on the caller's thread; a non-null result gets a fresh HashMap as params before going
     * to the game callback, and null results are dropped.
     */
    public void askPeopleForSomething(int type,String[] scopes,String schema,String deepLink,int agentType) {
        SocialAgent agent = ShareManager.getInstance().getAgent(agentType);
        if (agent != null) {
            agent.askPeopleForSomething(type,scopes,schema,deepLink, new PayloadResultCallback() {
                @Override
                public void onResult(Payload result) {
                    if(result!=null){
                        result.setParams(new HashMap<>());
                        deliver(result);
                    }
                }
            });
        }
    }

    /**
     * Runs synchronously; it replaces the result's params with a new HashMap and returns what
     * getParams gives back, or null when there is no agent or no result.
     */
    public HashMap<String,String> getLoginResult(int type) {
        SocialAgent agent = ShareManager.getInstance().getAgent(type);
        if (agent != null) {
            Payload result = agent.getLoginResult();
            if(result!=null){
                result.setParams(new HashMap<>());
                return result.getParams();
            }

            return null;

        }else {

            return null;
        }


    }

    /**
     * Same flow as getLoginResult but reading the agent's user info.
     */
    public HashMap<String,String> getUserInfo(int type){

        SocialAgent agent = ShareManager.getInstance().getAgent(type);
        if (agent != null) {
            Payload result = agent.getUserInfo();
            if(result!=null){
                result.setParams(new HashMap<>());
                return result.getParams();
            }

            return null;

        }else {

            return null;
        }

    }



    /**
     * Synchronized and guarded by inited, so only the first call does the work, in this order:
     * collect class names, load agents, then pick defaultType.
     */
    public void init() {
        synchronized (this) {
            if (!inited) {
                inited = true;

                // 读取模块包含配置
                loadConfig(SocialContext.getInstance().getContext());

                // 通过config,加载agent
                for (String clz : configValues) {
                    loadAgent(clz);
                }

                // Set before reading the provider asset, so a missing asset, missing tag or
                // unmatched value leaves the default at 1.
                defaultType = 1;
                // Any exception while opening or parsing the provider asset is swallowed, leaving
                // defaultType at 1.
                try {
                    InputStream inputStream = SocialContext.getInstance()
                            .getContext().getAssets().open(StringDecoder2.decode(new byte[]{}, 60));
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    org.w3c.dom.Document document = dbf.newDocumentBuilder().parse(inputStream);
                    Element root = document.getDocumentElement();
                    if (root != null) {
                        Element tmpElement = (Element) root.getElementsByTagName(StringDecryptorB.decrypt(new byte[]{}, 141)).item(0);
                        if (tmpElement != null) {
                            String provider = tmpElement.getTextContent();
                            // The provider text is compared case-insensitively against four names
                            // in turn, mapping to types 1 through 4; the first match wins.
                            if (provider.equalsIgnoreCase(StringDecryptorB.decrypt(new byte[]{}, 208))) {
                                defaultType = 1;
                            } else if (provider.equalsIgnoreCase(StringDecryptorB.decrypt(new byte[]{}, 243))) {
                                defaultType = 2;
                            } else if (provider.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 201))) {
                                defaultType = 3;
                            } else if (provider.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 7))) {
                                defaultType = 4;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Posted through HandlerUtil; the agent type is parsed from params inside the Runnable, so a
     * non-numeric value throws NumberFormatException there rather than in the caller.
     */
    public void invite(final HashMap<String,String> params) {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (params != null && params.get(StringDecryptorB.decrypt(new byte[]{}, 254)) != null) {
                    SocialAgent agent = getInstance().getAgent(
                            Integer.parseInt(params.get(StringDecryptorB.decrypt(new byte[]{}, 216))));
                    if (agent != null) {
                        // The callback body is empty, so invite results never reach the game
                        // callback.
                        agent.invite(params, new PayloadResultCallback() {
                            @Override
                            public void onResult(Payload result) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Runs synchronously and returns false when params is null, the key is absent or no agent
     * matches.
     */
    public Boolean inviteEnable(HashMap<String,String> params) {

        if (params != null && params.get(StringDecryptorB.decrypt(new byte[]{}, 1)) != null) {
            SocialAgent agent = getInstance().getAgent(
                    Integer.parseInt(params.get(StringDecryptorB.decrypt(new byte[]{}, 135))));
            if (agent != null) {
                return agent.inviteEnable();
            }
        }
        return false;
    }


    /**
     * False when no agent of that type is registered.
     */
    public boolean isInited(int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isInited();
        }
        return false;
    }

    /**
     * False when no agent of that type is registered.
     */
    public boolean isLogined(int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isLogined();
        }
        return false;
    }

    /**
     * False when no agent of that type is registered.
     */
    public boolean isSupportSocialAgent(int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isSupport();
        }
        return false;
    }

    /**
     * Runs on the caller's thread and does nothing when no agent matches.
     */
    public void launchMiniProgram(int agentType, final String appId,
                                  final String startup) {
        SocialAgent agent = getInstance().getAgent(agentType);
        if (agent != null) {
            agent.launchMiniProgram(appId, startup);
        }

    }

    public void launchPage(int agentType, String appId, String startup) {
        // Only agentType 3 does anything; every other value returns without effect.
        if(agentType==3)
        {
            {
                // 已安装对应应用时直接打开,否则走备用地址
                try {
                    // getPackageInfo throws when the package is not installed; that exception, or
                    // one from starting the first intent, is caught and the code falls through to
                    // the fallback intent.
                    SocialContext.getInstance()
                            .getContext().getPackageManager()
                            .getPackageInfo(StringDecryptorB.decrypt(new byte[]{}, 25), 0);
                    Intent intent = new Intent(StringDecryptorB.decrypt(new byte[]{}, 238),
                            Uri.parse(StringDecryptorB.decrypt(new byte[]{}, 21) + appId));
                    SocialContext.getInstance().getContext().startActivity(intent);
                    // Returning here stops the fallback from also opening.
                    return;
                } catch (Exception e) {
                }

                // Fallback built from startup; exceptions thrown from here are not caught.
                Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 9),
                        Uri.parse(StringDecryptorB.decrypt(new byte[]{}, 117) + startup));
                SocialContext.getInstance().getContext().startActivity(intent);

            }
        }

    }

    /**
     * 通过第三方登录。
     *
     * @param type 第三方标识
     */
    public void login(int type,final int taskType) {
        // The agent is looked up when the posted Runnable runs, not when login is called; non-null
        // results get fresh params and go to the game callback.
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(taskType,new PayloadResultCallback() {
                        @Override
                        public void onResult(Payload result) {
                            if(result!=null){
                                result.setParams(new HashMap<>());
                                deliver(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Same flow as the taskType overload, using the agent's one-argument login.
     */
    public void login(int type) {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(new PayloadResultCallback() {
                        @Override
                        public void onResult(Payload result) {
                            if(result!=null){
                                result.setParams(new HashMap<>());
                                deliver(result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * The caller's callback receives results directly, bypassing deliver and the params
     * replacement, and receives null when no agent matches, so it must be non-null in that case.
     */
    public void login(final int type, final PayloadResultCallback payloadResultCallback) {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(payloadResultCallback);
                }else {

                    payloadResultCallback.onResult(null);

                }
            }
        });
    }

    /**
     * Posted; does nothing when no agent of that type is registered.
     */
    public void logout(final int type) {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    /**
     * Posted; does nothing when no agent of that type is registered.
     */
    public void openApplication(final int type) {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    /**
     * Always targets agent type 1, whatever defaultType is; the callback receives null when that
     * agent is not registered.
     */
    public void openWxCustomer(final String corpId, final String customerUrl, final PayloadResultCallback callback){
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                //对应agent可能未加载,需判空
                SocialAgent agent = getInstance().getAgent(1);
                if(agent != null){
                    agent.openWxCustomer(corpId,customerUrl,callback);
                }else {
                    callback.onResult(null);
                }
            }
        });

    }

    /**
     * Unlike login, share results reach the game callback without their params being replaced.
     */
    public void share(final HashMap<String,String> params) {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                if (params != null && params.get(StringDecryptorB.decrypt(new byte[]{}, 187)) != null) {
                    SocialAgent agent = getInstance().getAgent(
                            Integer.parseInt(params.get(StringDecryptorB.decrypt(new byte[]{}, 231))));
                    if (agent != null) {
                        agent.share(params, new PayloadResultCallback() {
                            @Override
                            public void onResult(Payload result) {
                                if(result!=null){
                                    result.getContent();
                                    deliver(result);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Runs synchronously on the caller's thread.
     */
    public void setUserInfo(int type,HashMap<String,String> userInfo) {
        SocialAgent agent = ShareManager.getInstance().getAgent(type);
        if (agent != null) {
            agent.setUserInfo(userInfo);
        }
    }

    /**
     * Posted; gender 0 calls the agent's one-argument updateUserInfo, while any other value is
     * passed to the two-argument overload; both send non-null results to the game callback with
     * fresh params.
     */
    public void updateUserInfo(final int type, final int gender) {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    if(gender==0) {
                        agent.updateUserInfo(new PayloadResultCallback() {
                            @Override
                            public void onResult(Payload result) {
                                if(result!=null){
                                    result.setParams(new HashMap<>());
                                    deliver(result);
                                }
                            }
                        });
                    }else{
                        agent.updateUserInfo(new PayloadResultCallback() {
                                                 @Override
                                                 public void onResult(Payload result) {
                                                     if(result!=null){
                                                         result.setParams(new HashMap<>());
                                                         deliver(result);
                                                     }
                                                 }
                                             }
                                , gender);
                    }

                }
            }
        });
    }

    /**
     * The caller's callback gets the agent's result directly, or null when no agent matches.
     */
    public void updateUserInfo(final int type, final PayloadResultCallback payloadResultCallback) {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.updateUserInfo(payloadResultCallback);
                }else {
                    payloadResultCallback.onResult(null);
                }
            }
        });
    }

}
