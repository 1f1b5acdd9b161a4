// Stand-in for the SDK's pay server (billing and real-name check), which is not rebuilt: a JDK
// HTTP server on 127.0.0.1 at the port of ApiUrls' default base. Billing answers unpaid unless a
// caller marks an order paid.
package app.pay.server;

import app.pay.core.config.ApiUrls;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PayServer {

    private static HttpServer server;
    private static volatile int realNameFlag = 0;
    private static final Set<String> paidOrders = ConcurrentHashMap.newKeySet();

    public static synchronized void start() throws IOException {
        if (server != null) return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(ApiUrls.BASE_URL).getPort()), 0);
        server.createContext("/pay/check", reply(new Answer() {
            public String answer(Map<String, String> form) {
                String price = form.getOrDefault("price", "");
                if (!price.matches("\\d+(\\.\\d+)?") || Double.parseDouble(price) <= 0) {
                    return "{\"code\":1001,\"msg\":\"订单金额错误\"}";
                }
                return "{\"code\":200,\"data\":{\"real_name_flag\":" + realNameFlag
                        + ",\"auth_data\":\"根据国家规定，支付前请先完成实名认证\"}}";
            }
        }));
        server.createContext("/pay/status", reply(new Answer() {
            public String answer(Map<String, String> form) {
                String status = paidOrders.contains(form.get("order_no")) ? "success" : "wait";
                return "{\"code\":200,\"data\":{\"check_status\":\"" + status + "\"}}";
            }
        }));
        server.createContext("/pay/report", reply(new Answer() {
            public String answer(Map<String, String> form) {
                return "{\"code\":200}";
            }
        }));
        server.createContext("/user/real_name", reply(new Answer() {
            public String answer(Map<String, String> form) {
                if (form.getOrDefault("real_name", "").isEmpty() || form.getOrDefault("id_card", "").length() != 18) {
                    return "{\"code\":1002,\"msg\":\"姓名或身份证号有误\"}";
                }
                return "{\"code\":200}";
            }
        }));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void setRealNameFlag(int flag) {
        realNameFlag = flag;
    }

    public static void markPaid(String orderNo) {
        paidOrders.add(orderNo);
    }

    interface Answer {
        String answer(Map<String, String> form);
    }

    private static HttpHandler reply(final Answer answer) {
        return new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = new HashMap<String, String>();
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String pair : body.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                                URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                    }
                }
                byte[] bytes = answer.answer(form).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        };
    }
}
