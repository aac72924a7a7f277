// The stand-in for the app's backend REST API ({api_url}/api/NAME.php), which can't be had.
// A small HTTP/1.1 server on 127.0.0.1 (JDK sockets + Gson) that serves the seed data in stubs/data
// from memory, checks the app's Token/Signature headers and answers as the app expects.
// It reads requests itself because the app sends "//api/..." when api_url ends with "/", which the
// JDK's com.sun.net.httpserver rejects before any handler sees it.
// Run: java -cp <classes>:<gson.jar> de.dornevik.stub.ApiStub PORT [DATA_DIR]   (PORT 0 = any free port)
package de.dornevik.stub;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiStub {

    /** Answers a call: null = empty 200, a String = text as is, anything else = JSON. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** Thrown by a handler to answer with just a status code. */
    public static class Status extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int code;

        Status(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }

    public static Status status(int code) {
        return new Status(code);
    }

    private static final Pattern PATH = Pattern.compile("/api/(\\w+)\\.php");

    private final State state;
    private final ServerSocket socket;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Boolean> open = new HashMap<>();

    private ApiStub(int port, File dataDir) throws Exception {
        state = new State(dataDir);
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public static ApiStub start(int port, File dataDir) throws Exception {
        ApiStub stub = new ApiStub(port, dataDir);
        BaseApi.register(stub);
        SurveyApi.register(stub);
        TicketApi.register(stub);
        InfoApi.register(stub);
        MaintenanceApi.register(stub);
        TimerApi.register(stub);
        SignApi.register(stub);
        ServiceApi.register(stub);
        daemon(() -> {
            while (!stub.socket.isClosed()) {
                try {
                    Socket s = stub.socket.accept();
                    daemon(() -> stub.serve(s));
                } catch (IOException closed) { /* stop() */ }
            }
        });
        return stub;
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "api-stub");
        t.setDaemon(true);
        t.start();
    }

    /** Registers an endpoint that needs a valid Token and Signature. */
    public void on(String name, Handler handler) {
        handlers.put(name, handler);
        open.put(name, false);
    }

    /** Registers an endpoint called before login: Signature checked with uid 0, Token ignored. */
    public void onOpen(String name, Handler handler) {
        handlers.put(name, handler);
        open.put(name, true);
    }

    public State state() {
        return state;
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** The value for the app's Settings.api_url. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() throws IOException {
        socket.close();
    }

    /** One request per connection: request line, headers, Content-Length body; answer, close. */
    private void serve(Socket s) {
        try (s) {
            s.setSoTimeout(10000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int i = h.indexOf(':');
                if (i > 0) headers.put(h.substring(0, i).trim().toLowerCase(), h.substring(i + 1).trim());
            }
            // An HTTP/1.1 server must also accept a body sent with Transfer-Encoding: chunked.
            // This stub reads only a Content-Length body, so a chunked body is read as empty and
            // its bytes stay unread.
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            String[] answer = answer(line[0], line.length > 1 ? line[1] : "", headers, new String(body, StandardCharsets.UTF_8));
            byte[] bytes = answer[2].getBytes(StandardCharsets.UTF_8);
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 " + answer[0] + "\r\nContent-Type: " + answer[1] + "\r\nContent-Length: " + bytes.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) if (c != '\r') b.write(c);
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    /** Returns {status line rest, content type, body}. Errors carry their status as body: Volley's
     *  HurlStack fails on an error answer without one. */
    private String[] answer(String method, String target, Map<String, String> headers, String body) {
        String code = "200 OK", type = "text/plain; charset=UTF-8", text = "";
        try {
            int q = target.indexOf('?');
            Matcher m = PATH.matcher((q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/"));
            Handler handler = m.matches() ? handlers.get(m.group(1)) : null;
            if (handler == null) throw status(404);
            Call call = new Call(this, m.group(1), method, q < 0 ? null : target.substring(q + 1), headers, body);
            synchronized (state) {
                if (open.get(call.name)) {
                    checkSignature(call, "0");
                } else {
                    call.user = state.userByToken(String.valueOf(call.header("Token")));
                    if (call.user == null) throw status(401);
                    checkSignature(call, String.valueOf(call.user.uid));
                }
                Object answer = handler.handle(call);
                if (answer instanceof String) {
                    text = (String) answer;
                } else if (answer != null) {
                    text = State.GSON.toJson(answer);
                    type = "application/json; charset=UTF-8";
                }
            }
        } catch (Status s) {
            code = s.code + (s.code == 401 ? " Unauthorized" : s.code == 404 ? " Not Found" : " Error");
            text = code;
        } catch (Exception e) {
            e.printStackTrace();
            code = "500 Internal Server Error";
            text = code;
        }
        return new String[] {code, type, text};
    }

    /** Signature = Base64(hex(HMAC-SHA256("uid.NAME.Timestamp", signing key))), see Crypto.sign. */
    private void checkSignature(Call call, String uid) throws Exception {
        String expected = Crypto.sign(state.signingKey, uid + "." + call.name + "." + call.header("Timestamp"));
        if (!expected.equals(call.header("Signature"))) throw status(401);
    }

    public static void main(String[] args) throws Exception {
        ApiStub stub = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("API stand-in listening on " + stub.url());
        Thread.currentThread().join();
    }
}
