package net.upload;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import app.agent.AgentCore;
import app.agent2.AgentUtils;
import app.agent2.DebugFlags;
import app.agent2.SendParams;
import app.diskcache.ThreadPools;
import app.io.mmap.IoUtils;
import network.HttpUtils;
import storage.CacheFileLister;

/**
 * Sends the analytics agent's packets. A packet is appended to its type's session file
 * ({@link CacheFileLister}); {@link #sendCached} posts the files to {@link #serverUrl} and deletes
 * each one the server takes. The code names no collection server, so serverUrl is empty until
 * one is set, and the packets wait in the cache.
 */
public class EventUploader {

    public static volatile String serverUrl = "";

    /** Debug mode: the packet is posted at once, not cached. */
    public static void sendDebugInBackground(final String type, final String json, final Runnable done) {
        ThreadPools.executeIo(() -> {
            byte[] packet = pack(type, json);
            if (packet != null) {
                post(type, packet);
            }
            if (done != null) {
                done.run();
            }
        });
    }

    public static void sendInBackground(Context context, String type, String json) {
        ThreadPools.executeSerial(new UploadTask(context, type, json));
    }

    /** Header (the send flags, then the agent's payload header) and the encoded data. */
    public static byte[] pack(String type, String json) {
        if (json == null) {
            return null;
        }
        SendParams params = new SendParams();
        byte[] body = AgentCore.buildPacket(type, json, params);
        if (body == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!AgentCore.writeHeader(out, params) || !AgentCore.writePayloadHeader(out, type)) {
            return null;
        }
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    /** Appends one packet, length first, to the type's current session file. */
    public static synchronized boolean save(Context context, String type, String json) {
        byte[] packet = pack(type, json);
        if (packet == null) {
            return false;
        }
        File file = new File(CacheFileLister.getTypeDir(context, type), AgentCore.getSessionId(type));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, true);
            out.write(new byte[]{(byte) (packet.length >>> 24), (byte) (packet.length >>> 16),
                    (byte) (packet.length >>> 8), (byte) packet.length});
            out.write(packet);
            AgentCore.cacheData(packet.length, type);
            return true;
        } catch (Exception e) {
            if (AgentUtils.isDebugLoggable()) {
                AgentUtils.logEvent("save", type + " " + e.getMessage());
            }
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /** Posts the cached files of a type; force skips the type's network setting. */
    public static synchronized void sendCached(Context context, String type, boolean force) {
        if (!force && !AgentCore.isNetworkActive(context, type)) {
            return;
        }
        for (File file : CacheFileLister.listFiles(context, type)) {
            try {
                if (post(type, Files.readAllBytes(file.toPath()))) {
                    file.delete();
                } else {
                    return;
                }
            } catch (Exception e) {
                return;
            }
        }
    }

    public static boolean post(String type, byte[] data) {
        String url = serverUrl;
        if (url == null || url.isEmpty()) {
            return false;
        }
        int code = HttpUtils.httpPost(url, DebugFlags.buildParams(type, AgentCore.getDeviceId()), data);
        return code >= 200 && code < 300;
    }
}
