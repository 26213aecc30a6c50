/*
 * Routes broadcast messages to listeners grouped by topic string. Listeners register per topic
 * with addListener, and activate then registers a single broadcast receiver with the app context.
 * Each received message whose data equals a topic is delivered at once, or held in a pending map
 * while ActivityTracker reports paused and replayed when it becomes active. The singleton, the
 * listener map and the pending map are shared across threads. Removing the last topic or listener
 * calls reset, which unregisters the receiver, clears both maps and drops the singleton.
 */
package com.vivo.mobilead.util.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.f.ActivityTracker;
import com.vivo.mobilead.manager.AdManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import protection.strings.runtime.codec.impl.StringDecrypter;

/**
 * 消息处理 统一管理器
 */

public class MessageCenter {

    /**
     * Maps each topic to its listeners. The CopyOnWriteArrayList values let delivery loops iterate
     * while other threads add or remove listeners.
     */
    private Map<String, List<MessageListener>> listeners;
    /**
     * Created the first time a message arrives while paused. It is keyed by topic, so only the
     * latest message per topic survives a pause.
     */
    private Map<String, BroadcastMessage> pending;


    /**
     * Stays at 0 or 1 here. It makes registerMessageReceiver register once and lets reset undo
     * that only once.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);

    private ActionReceiver receiver;

    /**
     * Volatile so the double-checked locking in getInstance never exposes a half-built instance.
     */
    private static volatile MessageCenter instance;

    private MessageCenter() {
        listeners = new ConcurrentHashMap<>();
    }

    public static MessageCenter getInstance() {
        if (instance == null) {
            synchronized (MessageCenter.class) {
                if (instance == null) {
                    instance = new MessageCenter();
                }
            }
        }
        return instance;
    }


    /**
     * Compares by identity (==), so an equal but distinct listener object is not reported.
     */
    public boolean hasListener(String topic, MessageListener listener) {
        if (!TextUtils.isEmpty(topic) && listener != null) {
            if (listeners == null) {
                return false;
            }
            List<MessageListener> listenerList = listeners.get(topic);
            if (listenerList == null || listenerList.size() <= 0) {
                return false;
            }

            for (MessageListener listener1 : listenerList) {
                if (listener1 == listener) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Duplicates are not filtered. Adding the same listener twice to one topic makes it receive
     * each message twice.
     */
    public void addListener(final String topic, final MessageListener listener) {
        //参数验证
        if (TextUtils.isEmpty(topic) || listener == null) {
            return;
        }

        if (listeners == null) {
            return;
        }

        //根据topic 获取对应的listener 集合
        List<MessageListener> listenerList;
        if (!listeners.containsKey(topic)) {
            //创建消息列表
            listenerList = new CopyOnWriteArrayList<>();
            listenerList.add(listener);
            //存入集合中
            listeners.put(topic, listenerList);
        } else {

            listenerList = listeners.get(topic);

            if (listenerList != null) {
                listenerList.add(listener);
            }


        }

    }

    /**
     * Registers only when the topic already has listeners, so addListener must come first.
     */
    public void activate(String topic) {

        //参数验证
        if (TextUtils.isEmpty(topic)) {
            return;
        }

        if (listeners == null) {
            return;
        }

        if (!listeners.containsKey(topic)) {
            return;
        }

        registerMessageReceiver();


    }

    private void registerMessageReceiver() {
        // A count of 1 means the receiver is already registered, so repeated activate calls add
        // nothing.
        if (refCount.get() == 1) {
            return;
        }

        refCount.incrementAndGet();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecrypter.decrypt(new byte[]{}, 246));

        // The receiver is built once per MessageCenter instance and reused for later
        // registrations.
        if (receiver == null) {
            receiver = new ActionReceiver(new MessageListener() {
                @Override
                public void onMessage(BroadcastMessage message) {
                    if (listeners != null && message != null && !TextUtils.isEmpty(message.getData())) {
                        for (Map.Entry<String, List<MessageListener>> entry : listeners.entrySet()) {
                            if (entry != null) {
                                // A message is matched by its data string against each topic key,
                                // not by its type.
                                if (message.getData().equals(entry.getKey())) {
                                    // While paused the message replaces any earlier pending
                                    // message for the same topic, and no listener is called now.
                                    if (ActivityTracker.getInstance().isPaused()) {
                                        //入队列
                                        if (pending == null) {
                                            pending = new ConcurrentHashMap<>();
                                        }
                                        pending.put(message.getData(), message);

                                    } else {
                                        //当前状态
                                        if (entry.getValue() != null && entry.getValue().size() > 0) {
                                            for (MessageListener listener : entry.getValue()) {
                                                if (listener != null) {
                                                    listener.onMessage(message);
                                                }
                                            }
                                        }
                                    }

                                }
                            }

                        }
                    }

                }
            });
        }


        if (AdManager.getInstance().getContext() != null) {

            // The three-argument overload with RECEIVER_EXPORTED is used from API 26. Older
            // releases use the two-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AdManager.getInstance().getContext().registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                AdManager.getInstance().getContext().registerReceiver(receiver, filter);
            }
        }


        // onActive replays the held messages when the tracker turns active; onInactive does
        // nothing.
        ActivityTracker.getInstance().setListener(new ActivityTracker.Listener() {

            @Override
            public void onActive() {
                //消息的发送

                if (pending != null) {
                    for (Map.Entry<String, BroadcastMessage> entry : pending.entrySet()) {
                        if (entry != null && !TextUtils.isEmpty(entry.getKey())) {

                            //匹配对应的监听器
                            if (listeners != null && listeners.get(entry.getKey()) != null && listeners.get(entry.getKey()).size() > 0) {
                                //找到对应的监听器
                                for (MessageListener listener : listeners.get(entry.getKey())) {

                                    //通过entry的类型发送对应的消息
                                    BroadcastMessage message = entry.getValue();
                                    String topic = entry.getKey();

                                    if (listener != null && message != null && !TextUtils.isEmpty(topic)) {
                                        // Messages are expanded by type. Type 2 delivers a
                                        // synthetic type 1 before the original, and type 3
                                        // delivers 1, then 2, then the original. Any other type is
                                        // delivered to no one but is still removed from pending.
                                        switch (message.getType()) {
                                            case 1:
                                                listener.onMessage(message);
                                                break;
                                            case 2:
                                                //消息类型 改动
                                                listener.onMessage(new BroadcastMessage(1, message.getData()));
                                                //处理
                                                listener.onMessage(message);
                                                break;
                                            case 3:
                                                listener.onMessage(new BroadcastMessage(1, message.getData()));
                                                listener.onMessage(new BroadcastMessage(2, message.getData()));
                                                listener.onMessage(message);
                                                break;
                                        }

                                        //处理完 消息 则删除
                                        if (pending != null) {
                                            // Removal by topic happens inside the listener loop.
                                            // Later listeners for the same topic still get the
                                            // message, because it is read from the iterated entry.
                                            pending.remove(topic);
                                        }
                                    }
                                }
                            }

                        }

                    }
                }
            }

            @Override
            public void onInactive() {

            }
        });
    }

    /**
     * 动态广播
     */
    public static class ActionReceiver extends BroadcastReceiver {
        private MessageListener listener;

        public ActionReceiver(MessageListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (StringDecrypter.decrypt(new byte[]{}, 66).equals(action)) {
                if (listener != null) {
                    listener.onMessage(new BroadcastMessage(intent));
                }
            }
        }
    }


    /**
     * Dropping the last topic triggers reset, which also unregisters the receiver.
     */
    public void removeTopic(String topic) {
        if (TextUtils.isEmpty(topic)) {
            return;
        }
        if (listeners == null) {
            return;
        }
        if (!listeners.containsKey(topic)) {
            return;
        }


        listeners.remove(topic);
        //判断当前是否需要去注销对应的广播
        if (listeners.size() == 0) {
            reset();
        }

    }


    /**
     * Removes the listener from every topic it is in. A topic left empty is dropped, and an empty
     * map triggers reset.
     */
    public void removeListener(MessageListener listener) {
        if (listener == null) {
            return;
        }

        if (listeners == null) {
            return;
        }

        if (listeners.size() <= 0) {
            return;
        }

        for (Map.Entry<String, List<MessageListener>> entry : listeners.entrySet()) {
            if (entry != null) {
                List<MessageListener> listeners1 = entry.getValue();
                if (listeners1 != null && listeners1.size() > 0) {
                    if (listeners1.contains(listener)) {
                        listeners1.remove(listener);
                        if (listeners1.size() == 0) {
                            listeners.remove(entry.getKey());

                            //判断整个listeners
                            if (listeners.size() == 0) {
                                reset();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing while the count is 0, so the maps are not cleared when no receiver was ever
     * registered.
     */
    private void reset() {
        if (refCount.get() == 0) {
            return;
        }

        refCount.decrementAndGet();

        if (receiver != null) {

            if (AdManager.getInstance().getContext() != null)
                AdManager.getInstance().getContext().unregisterReceiver(receiver);
        }

        if (pending != null) {
            pending.clear();
        }

        // The next getInstance builds a new object. Any caller still holding this one keeps a
        // cleared, unregistered instance.
        instance = null;

        if (listeners != null) {
            listeners.clear();
        }

    }
}
