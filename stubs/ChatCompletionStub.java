// A stand-in for the chat-completion API, for trying article generation on this machine. It does
// no language modelling: the reply is made from the request's own system and user messages.
// Start: java stubs/ChatCompletionStub.java 8089  (answers POST /v1/chat/completions)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatCompletionStub {
    // A JSON string member "content"; the value is kept as escaped JSON text, so it can be written
    // back into the reply as it is.
    private static final Pattern CONTENT = Pattern.compile("\"content\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Pattern TOPIC = Pattern.compile("write an article about (.*?)\\s*Article should");
    private static final Pattern PERSONA = Pattern.compile("professional (.*?) and gifted");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/v1/chat/completions", ChatCompletionStub::answer);
        server.start();
        System.out.println("Chat-completion stand-in on http://localhost:" + port + "/v1/chat/completions");
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        List<String> contents = new ArrayList<>();
        Matcher content = CONTENT.matcher(request);
        while (content.find()) {
            contents.add(content.group(1));
        }
        if (contents.size() < 2) {
            send(exchange, 400, "{\"error\": {\"message\": \"a system and a user message are needed\"}}");
            return;
        }
        String persona = firstGroup(PERSONA, contents.get(0), contents.get(0));
        String topic = firstGroup(TOPIC, contents.get(1), contents.get(1));
        String article = "<h2>" + topic + "</h2>\\n<p>Written in the voice of a " + persona + ", this article is about "
                + topic + ".</p>";
        send(exchange, 200, "{\"id\": \"chatcmpl-stub-" + System.nanoTime() + "\", \"object\": \"chat.completion\", "
                + "\"created\": " + System.currentTimeMillis() / 1000 + ", \"choices\": [{\"index\": 0, "
                + "\"message\": {\"role\": \"assistant\", \"content\": \"" + article + "\"}, \"finish_reason\": \"stop\"}]}");
    }

    private static String firstGroup(Pattern pattern, String text, String otherwise) {
        Matcher matcher = pattern.matcher(text);
        return matcher.find() ? matcher.group(1) : otherwise;
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
