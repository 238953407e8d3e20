/*
 * Runs the system ping command against a host and turns its summary output into the counts, loss
 * and round-trip times held in the public fields. ping seeds the defaults, starts the process, and
 * hands its standard output to readToPing. readToPing reads the output line by line and overwrites
 * the fields when it finds the summary and rtt lines, before ping waits for the exit status and
 * destroys the process. When no summary appears, the result keeps loss 100, the send count as
 * requested, and zero for received and times.
 */
package com.ys.net.api;

import com.ys.log.YsLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * @description: Ping工具辅助类
 */
public class Ping {
    public String host;     //主机
    public int min;         //最小时间
    public int avg;         //平均时间
    public int max;         //最大时间
    public int send;        //发送包数
    public int receive;     //接收包数
    public int loss;        //丢包百分比


    @Override
    public String toString() {
        return new StringBuffer()
                .append("Host:" + host).append("\n")
                .append("time:").append(min).append("/").append(avg).append("/").append(max).append("\n")
                .append("send:").append(send).append(" ").append("receive:").append(receive).append(" ").append("loss:").append(loss).append("%").append("\n")
                .toString();
    }


    /**
     * 执行 ping 命令：-c 指定发送包的个数，-w 超时时间
     *
     * @param hostname - ip地址
     * @param count    - 发包次数
     * @param timeout  - 超时时间
     * @return ping 结果
     */
    public static Ping ping(String hostname, int count, int timeout) {
        Process process = null;
        Ping ping = new Ping();
        try {
            ping.host = hostname;
            // Loss starts at 100 and send at the requested count, so a run that yields no summary
            // line still reports total loss.
            ping.loss = 100;
            ping.send = count;
            int status;
            // Locale.US keeps the formatted numbers in ASCII digits. With the Linux ping, -w is a
            // deadline in seconds for the whole run.
            String command = String.format(Locale.US, "ping -c %d -w %d %s", count, timeout, hostname);
            YsLog.v("command:" + command);
            process = Runtime.getRuntime().exec(command);
            // Output is read while the process runs, and it is parsed whatever the exit status.
            readToPing(ping, process.getInputStream());
            status = process.waitFor();
            YsLog.v("status:" + status);
            // A nonzero exit status is only logged. The fields keep whatever readToPing already
            // parsed, so partial loss still produces counts.
            if (status != 0) {
                YsLog.e("无网络!");
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            YsLog.e(e.getMessage());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return ping;
    }

    /**
     * 解析 ping 输出，填充统计结果
     */
    private static void readToPing(Ping ping, InputStream is) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = reader.readLine()) != null) {
                YsLog.v(line);
                if (line.contains("packets") && line.contains("received")) {
                    //'12 packets transmitted, 12 received, 0% packet loss, time 11033ms'
                    String[] patterns = line.split(",");
                    // Removing spaces and the words leaves only the number. For example, "12
                    // packets transmitted" becomes "12packetstransmitted" and then "12".
                    ping.send = Integer.parseInt(patterns[0].replace(" ", "").replace("packets", "").replace("transmitted", ""));
                    ping.receive = Integer.parseInt(patterns[1].replace(" ", "").replace("received", ""));
                    String loss = patterns[2];
                    // When ping reports duplicates, an extra "+N duplicates" field comes before
                    // the loss field. The loss percentage then sits in the fourth comma field
                    // instead of the third.
                    if (loss.contains("duplicates")) {
                        loss = patterns[3];
                    }
                    ping.loss = Integer.parseInt(loss.replace(" ", "").replace("packet", "").replace("loss", "").replace("%", ""));
                }
                if (line.startsWith("rtt")) {
                    //'rtt min/avg/max/mdev = 34.293/34.350/34.408/0.057 ms'
                    String rtt = line.replace(" ", "").replace("ms", "");
                    // Tracing "rtt min/avg/max/mdev = 34.293/34.350/34.408/0.057 ms": after
                    // removing spaces and "ms", the text from "=" on is
                    // "=34.293/34.350/34.408/0.057". Dropping "=" and splitting on "/" gives four
                    // values, and the casts truncate them to 34, 34 and 34, while mdev is ignored.
                    String[] patterns = rtt.substring(rtt.indexOf("=")).replace("=", "").split("/");
                    ping.min = (int) Float.parseFloat(patterns[0]);
                    ping.avg = (int) Float.parseFloat(patterns[1]);
                    ping.max = (int) Float.parseFloat(patterns[2]);
                }
            }
        } catch (Exception ex) {
            // A parse error ends reading at that line. Fields already set stay as they are, and
            // any later summary lines are not read.
            ex.printStackTrace();
        }

    }

}
