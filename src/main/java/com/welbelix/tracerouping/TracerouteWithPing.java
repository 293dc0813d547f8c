package com.welbelix.tracerouping;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.LinkedList;

/**
 * Pings the queued addresses on a background thread and hands the text of all results to the
 * listener on the main thread. Addresses added while a run is going are pinged in that run.
 */
public class TracerouteWithPing {

    /**
     * Receives the result text of one run, on the main thread.
     */
    public interface OnTracerouteListener {
        void onResult(String result);
    }

    // Callers ask for up to 40 echoes per address; at most 3 are sent, each waiting at most 1 s,
    // and each ping process is given at most 5 s in all, so a run stays short.
    private static final int MAX_PING_COUNT = 3;
    private static final int PING_WAIT_SECONDS = 1;
    private static final int PING_DEADLINE_SECONDS = 5;

    private static TracerouteWithPing instance;

    private final LinkedList<PingInfo> pingInfos = new LinkedList<PingInfo>();
    private OnTracerouteListener listener;

    private static class PingInfo {
        final String inetAddress;
        final int count;

        PingInfo(String inetAddress, int count) {
            this.inetAddress = inetAddress;
            this.count = count;
        }
    }

    public static synchronized TracerouteWithPing getInstance() {
        if (instance == null) {
            instance = new TracerouteWithPing();
        }
        return instance;
    }

    public synchronized void addPingInfo(String inetAddress, int count) {
        pingInfos.add(new PingInfo(inetAddress, count));
    }

    public void setOnTracerouteListener(OnTracerouteListener listener) {
        this.listener = listener;
    }

    public void executeTraceroute(final Activity activity) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder result = new StringBuilder();
                PingInfo info;
                while ((info = nextPingInfo()) != null) {
                    result.append(ping(info.inetAddress, Math.max(1, Math.min(info.count, MAX_PING_COUNT))));
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResult(result.toString());
                        }
                    }
                });
            }
        }, "TracerouteWithPing");
        thread.setDaemon(true);
        thread.start();
    }

    private synchronized PingInfo nextPingInfo() {
        return pingInfos.poll();
    }

    private String ping(String inetAddress, int count) {
        StringBuilder sb = new StringBuilder();
        sb.append("ping -c ").append(count).append(' ').append(inetAddress).append('\n');
        try {
            Process process = new ProcessBuilder("ping", "-c", String.valueOf(count),
                    "-W", String.valueOf(PING_WAIT_SECONDS), "-w", String.valueOf(PING_DEADLINE_SECONDS), inetAddress)
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            StringBuilder output = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
            }
            reader.close();
            // 0: replies, 1: no reply; anything else means ping could not run here
            if (process.waitFor() <= 1) {
                return sb.append(output).toString();
            }
        } catch (IOException e) {
            // no ping binary: fall through to isReachable
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return sb.append(isReachable(inetAddress, count)).toString();
    }

    private String isReachable(String inetAddress, int count) {
        StringBuilder sb = new StringBuilder();
        try {
            InetAddress address = InetAddress.getByName(inetAddress);
            for (int i = 1; i <= count; i++) {
                long start = System.currentTimeMillis();
                boolean reachable = address.isReachable(PING_WAIT_SECONDS * 1000);
                long time = System.currentTimeMillis() - start;
                sb.append(address.getHostAddress()).append(" seq=").append(i)
                        .append(reachable ? " reachable time=" + time + " ms" : " unreachable").append('\n');
            }
        } catch (IOException e) {
            sb.append(inetAddress).append(": ").append(e.getMessage()).append('\n');
        }
        return sb.toString();
    }
}
