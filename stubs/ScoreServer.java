/*
 * ScoreServer.java: a stand-in for the game's online score server, which cannot be had here.
 *
 * It keeps every submitted name and score in memory and answers each POST to /score with that
 * submission's rank among all received so far, e.g. "Rank 2 of 5". The request body is what
 * NameForm writes: the name (writeUTF), then the score (writeInt).
 *
 * Run: java stubs/ScoreServer.java [port]   (port 8080 unless given; it listens on localhost only)
 */

import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ScoreServer {

    private static final List<String> names = new ArrayList<>();
    private static final List<Integer> scores = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/score", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                exchange.close();
                return;
            }
            DataInputStream in = new DataInputStream(exchange.getRequestBody());
            String name = in.readUTF();
            int score = in.readInt();
            String answer;
            synchronized (scores) {
                names.add(name);
                scores.add(score);
                int rank = 1;
                for (int other : scores) {
                    if (other > score) {
                        rank++;
                    }
                }
                answer = "Rank " + rank + " of " + scores.size();
            }
            System.out.println(name + " " + score + ": " + answer);
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("Score server on http://localhost:" + port + "/score");
    }
}
