package com.welbelix.tracerouping;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Traces the route to each queued address with ping on a background thread, one echo per TTL, and hands
 * the text of each run to the listener on the main thread. Addresses added while a run is going are
 * traced in that run; once started, the thread waits for the next address whenever the queue is empty.
 */
public class TracerouteWithPing {

    /**
     * Receives the result text of one run, on the main thread.
     */
    public interface OnTracerouteListener {
        void onResult(String result);
    }

    // "64 bytes from 127.0.0.1: icmp_seq=1 ttl=64 time=0.04 ms" and "From 10.0.0.1 icmp_seq=1 Time to live exceeded",
    // the address given either alone or as "name (address)"
    private static final Pattern REPLY = Pattern.compile("bytes from ([^ :]+)(?: \\(([^)]+)\\))?:.*time=(\\S+ ms)");
    /**
     * The colon after the address is optional. Only the phrase is case-insensitive, not "From".
     */
    private static final Pattern EXCEEDED = Pattern.compile("From ([^ :]+)(?: \\(([^)]+)\\))?:? .*(?i:time to live exceeded)");

    private static TracerouteWithPing instance;

    private final BlockingQueue<PingInfo> pingInfos = new LinkedBlockingQueue<PingInfo>();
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

    /**
     * The queue is unbounded, so adding never blocks. count is the highest TTL tried for this
     * address.
     */
    public void addPingInfo(String inetAddress, int count) {
        pingInfos.add(new PingInfo(inetAddress, count));
    }

    public void setOnTracerouteListener(OnTracerouteListener listener) {
        this.listener = listener;
    }

    /**
     * Each call starts another thread on the same queue. Calling it twice splits the addresses
     * between two threads and two results.
     */
    public void executeTraceroute(final Activity activity) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    PingInfo info;
                    try {
                        info = pingInfos.take();
                    } catch (InterruptedException e) {
                        return;
                    }
                    final StringBuilder result = new StringBuilder();
                    // This drains everything queued now into one result, so addresses added
                    // together come back in a single onResult.
                    do {
                        result.append(traceroute(info.inetAddress, info.count));
                    } while ((info = pingInfos.poll()) != null);
                    // listener is read when the posted runnable runs, not when the trace ended, so
                    // a later setOnTracerouteListener still takes effect.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onResult(result.toString());
                            }
                        }
                    });
                }
            }
        }, "TracerouteWithPing");
        // As a daemon the thread does not keep the process alive. Otherwise it blocks in take()
        // for good.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * One line per TTL from 1 to maxTtl: the TTL and the address that answered, or "*"; stops at the
     * hop where the address itself replies, with its reply time. An error of ping ends the block.
     */
    private String traceroute(String inetAddress, int maxTtl) {
        StringBuilder sb = new StringBuilder(inetAddress).append('\n');
        // A maxTtl of 0 or less gives only the address line.
        for (int ttl = 1; ttl <= maxTtl; ttl++) {
            String from = "*";
            String time = null;
            try {
                // One echo at this TTL, waiting up to one second, so every silent hop adds about a
                // second.
                Process process = new ProcessBuilder("ping", "-c", "1", "-t", String.valueOf(ttl), "-W", "1", inetAddress)
                        .redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                StringBuilder output = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                    Matcher reply = REPLY.matcher(line);
                    Matcher exceeded = EXCEEDED.matcher(line);
                    // The last matching line wins. A reply line is checked before an exceeded
                    // line, and only a reply sets time.
                    if (reply.find()) {
                        from = reply.group(2) != null ? reply.group(2) : reply.group(1);
                        time = reply.group(3);
                    } else if (exceeded.find()) {
                        from = exceeded.group(2) != null ? exceeded.group(2) : exceeded.group(1);
                    }
                }
                reader.close();
                // 0: the address replied, 1: no reply; anything else means ping could not run
                if (process.waitFor() > 1) {
                    // The hops found so far are dropped, and ping's own output is returned
                    // instead.
                    return inetAddress + '\n' + output;
                }
            } catch (IOException e) {
                return inetAddress + '\n' + e.getMessage() + '\n';
            } catch (InterruptedException e) {
                // The interrupt flag stays set, so the worker ends at its next take(). The partial
                // block is still delivered.
                Thread.currentThread().interrupt();
                return sb.toString();
            }
            sb.append(ttl).append(' ').append(from);
            // A time means the target itself answered. With maxTtl 5 and an answer at TTL 2 the
            // result is the address, "1 <hop or *>", then "2 <address> <time>".
            if (time != null) {
                return sb.append(' ').append(time).append('\n').toString();
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
