// Stand-in for the Umeng push SDK (com.umeng.message): in process, with no push server. register()
// hands out a device token made on this device; aliases are kept in memory per alias type, and each
// alias call answers its UTrack.ICallBack straight away.
package com.umeng.message;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;
    private final Map<String, Set<String>> aliases = new HashMap<>();
    private String registrationId = "";

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        if (callback != null) {
            callback.onSuccess(registrationId);
        }
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public synchronized void addAlias(String alias, String type, UTrack.ICallBack callback) {
        if (isEmpty(alias) || isEmpty(type)) {
            answer(callback, false, "alias or type is empty");
            return;
        }
        aliasesOf(type).add(alias);
        answer(callback, true, "alias added");
    }

    /** Replaces every alias of the type with this one. */
    public synchronized void setAlias(String alias, String type, UTrack.ICallBack callback) {
        if (isEmpty(alias) || isEmpty(type)) {
            answer(callback, false, "alias or type is empty");
            return;
        }
        aliasesOf(type).clear();
        aliasesOf(type).add(alias);
        answer(callback, true, "alias set");
    }

    public synchronized void removeAlias(String alias, String type, UTrack.ICallBack callback) {
        if (isEmpty(alias) || isEmpty(type)) {
            answer(callback, false, "alias or type is empty");
            return;
        }
        boolean removed = aliasesOf(type).remove(alias);
        answer(callback, true, removed ? "alias removed" : "alias was not set");
    }

    /** The aliases now kept for the type. */
    public synchronized Set<String> getAliases(String type) {
        return new LinkedHashSet<>(aliasesOf(type));
    }

    private Set<String> aliasesOf(String type) {
        Set<String> set = aliases.get(type);
        if (set == null) {
            set = new LinkedHashSet<>();
            aliases.put(type, set);
        }
        return set;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void answer(UTrack.ICallBack callback, boolean success, String message) {
        if (callback != null) {
            callback.onMessage(success, message);
        }
    }
}
