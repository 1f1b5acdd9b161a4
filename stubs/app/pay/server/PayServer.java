// Stand-in for the SDK's pay server (billing, real-name check), not rebuilt: a JDK HTTP server at
// ApiUrls' default port. Billing answers unpaid unless a caller marks an order paid.
package app.pay.server;

import app.pay.core.config.ApiUrls;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class PayServer {

    private static HttpServer server;
    private static volatile int realNameFlag;
    private static final Set<String> paidOrders = ConcurrentHashMap.newKeySet();

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(ApiUrls.BASE_URL).getPort()), 0);
        answer("pay/check", form -> {
            String price = form.getOrDefault("price", "");
            return price.matches("\\d+(\\.\\d+)?") && Double.parseDouble(price) > 0
                    ? "{\"code\":200,\"data\":{\"real_name_flag\":" + realNameFlag + ",\"auth_data\":\"支付前请先完成实名认证\"}}"
                    : "{\"code\":1001,\"msg\":\"订单金额错误\"}";
        });
        answer("pay/status", form -> "{\"code\":200,\"data\":{\"check_status\":\""
                + (paidOrders.contains(form.get("order_no")) ? "success" : "wait") + "\"}}");
        answer("pay/report", form -> "{\"code\":200}");
        answer("user/real_name", form -> form.getOrDefault("real_name", "").isEmpty()
                || form.getOrDefault("id_card", "").length() != 18
                ? "{\"code\":1002,\"msg\":\"姓名或身份证号有误\"}" : "{\"code\":200}");
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void setRealNameFlag(int flag) {
        realNameFlag = flag;
    }

    public static void markPaid(String orderNo) {
        paidOrders.add(orderNo);
    }

    private static void answer(String path, Function<Map<String, String>, String> reply) {
        server.createContext("/" + path, exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            byte[] bytes = reply.apply(form).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
    }
}
