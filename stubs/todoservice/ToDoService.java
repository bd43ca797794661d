// Stand-in for the ToDo SOAP service, which no package serves.
package todoservice;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the app's ToDo SOAP service, on this machine's loopback. Backup(email, xmlString)
 * keeps the XML for that address and answers true; Restore(email) answers the XML last backed up
 * for that address, empty when there is none. Anything else is answered with a SOAP fault.
 * Run alone: java todoservice.ToDoService PORT
 */
public class ToDoService {
    private final HttpServer server;
    private final Map<String, String> backups = new ConcurrentHashMap<String, String>();

    private ToDoService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the service; port 0 takes a free one. */
    public static ToDoService start(int port) throws IOException {
        return new ToDoService(port);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ToDo/ToDoService.ToDoService.svc";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            Element envelopeBody = SoapSerializationEnvelope.firstElement(SoapSerializationEnvelope.parse(in).getDocumentElement());
            Element call = envelopeBody == null ? null : SoapSerializationEnvelope.firstElement(envelopeBody);
            String method = call == null ? "" : call.getLocalName();
            String email = parameter(call, "email");
            String result;
            if ("Backup".equals(method) && email != null) {
                backups.put(email, String.valueOf(parameter(call, "xmlString")));
                result = "true";
            } else if ("Restore".equals(method) && email != null) {
                result = backups.getOrDefault(email, "");
            } else {
                throw new IOException("Unknown call " + method);
            }
            body = "<t:" + method + "Response xmlns:t=\"http://tempuri.org/\"><t:" + method + "Result>"
                    + SoapSerializationEnvelope.escape(result) + "</t:" + method + "Result></t:" + method + "Response>";
        } catch (IOException ex) {
            status = 500;
            body = "<s:Fault><faultcode>s:Client</faultcode><faultstring>" + SoapSerializationEnvelope.escape(ex.getMessage()) + "</faultstring></s:Fault>";
        }
        byte[] reply = ("<s:Envelope xmlns:s=\"" + SoapEnvelope.ENV + "\"><s:Body>" + body + "</s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String parameter(Element call, String name) {
        if (call == null) {
            return null;
        }
        for (Node child = call.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && name.equals(child.getLocalName())) {
                return child.getTextContent();
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(Integer.parseInt(args[0])).getUrl());
    }
}
