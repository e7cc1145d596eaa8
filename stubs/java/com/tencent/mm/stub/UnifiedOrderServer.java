/* Stand-in for WeChat Pay's unified-order server (POST .../pay/unifiedorder), for tests and the example only. */
package com.tencent.mm.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves one merchant on 127.0.0.1: an order signed with the merchant's key gets a prepay id,
 * any other a FAIL answer.
 */
public class UnifiedOrderServer {

    private static final Pattern FIELD = Pattern.compile("<(\\w+)>(?:<!\\[CDATA\\[(.*?)]]>|([^<]*))</\\1>", Pattern.DOTALL);
    private static final String[] REQUIRED = {"appid", "body", "nonce_str", "notify_url", "out_trade_no",
            "spbill_create_ip", "total_fee", "trade_type"};

    private static HttpServer server;
    private static Map<String, String> lastOrder;

    /**
     * @param orderUrl the address to serve, e.g. http://127.0.0.1:39517/pay/unifiedorder
     */
    public static synchronized void start(String orderUrl, final String mchId, final String apiKey) {
        stop();
        URI uri = URI.create(orderUrl);
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext(uri.getPath(), exchange -> {
            Map<String, String> order = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            lastOrder = order;
            byte[] answer = answer(order, mchId, apiKey).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        lastOrder = null;
    }

    /**
     * The fields of the last order received, or null.
     */
    public static Map<String, String> lastOrder() {
        return lastOrder;
    }

    private static String answer(Map<String, String> order, String mchId, String apiKey) {
        if (!mchId.equals(order.get("mch_id")) || !sign(order, apiKey).equals(order.get("sign"))) {
            return fail("签名错误");
        }
        for (String name : REQUIRED) {
            if (order.get(name) == null || order.get(name).isEmpty()) {
                return fail("缺少参数" + name);
            }
        }
        if (!order.get("total_fee").matches("[1-9][0-9]*")) {
            return fail("total_fee无效");
        }
        Map<String, String> reply = new TreeMap<String, String>();
        reply.put("return_code", "SUCCESS");
        reply.put("return_msg", "OK");
        reply.put("result_code", "SUCCESS");
        reply.put("appid", order.get("appid"));
        reply.put("mch_id", mchId);
        reply.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        reply.put("trade_type", order.get("trade_type"));
        reply.put("prepay_id", "wx" + System.currentTimeMillis() + order.get("out_trade_no").hashCode());
        reply.put("sign", sign(reply, apiKey));
        StringBuilder xml = new StringBuilder("<xml>");
        for (Map.Entry<String, String> field : reply.entrySet()) {
            xml.append('<').append(field.getKey()).append("><![CDATA[").append(field.getValue()).append("]]></")
                    .append(field.getKey()).append('>');
        }
        return xml.append("</xml>").toString();
    }

    private static String fail(String message) {
        return "<xml><return_code><![CDATA[FAIL]]></return_code><return_msg><![CDATA[" + message
                + "]]></return_msg></xml>";
    }

    private static Map<String, String> parse(String xml) {
        Map<String, String> fields = new TreeMap<String, String>();
        Matcher matcher = FIELD.matcher(xml);
        while (matcher.find()) {
            fields.put(matcher.group(1), matcher.group(2) != null ? matcher.group(2) : matcher.group(3));
        }
        return fields;
    }

    /**
     * MD5 of the non-empty fields but sign, sorted by name as name=value joined by &, then
     * &key=apiKey; upper-case hex.
     */
    private static String sign(Map<String, String> fields, String apiKey) {
        StringBuilder text = new StringBuilder();
        new TreeMap<String, String>(fields).forEach((name, value) -> {
            if (!"sign".equals(name) && value != null && !value.isEmpty()) {
                text.append(name).append('=').append(value).append('&');
            }
        });
        text.append("key=").append(apiKey);
        try {
            // This stub always signs and checks with MD5 and never reads a sign_type field. The
            // WeChat Pay unified-order server differs: it also accepts sign_type HMAC-SHA256, so
            // an order signed that way fails here with a signature error.
            byte[] md5 = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().withUpperCase().formatHex(md5);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
