// Stand-in for the ksoap2 SOAP client, which Maven Central does not serve.
package org.ksoap2.serialization;

import java.io.InputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the ksoap2 client: writes the request envelope of a SoapObject and reads the
 * reply. With dotNet set, the parameters are written in the method's namespace.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
    public boolean dotNet;
    private SoapObject request;
    private String response;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        request = (SoapObject) soapObject;
    }

    /**
     * The text of the reply's result element, or null when it is empty.
     */
    public Object getResponse() {
        return response;
    }

    public String writeRequest() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>");
        xml.append("<n0:").append(request.name).append(" xmlns:n0=\"").append(escape(request.namespace)).append("\">");
        String prefix = dotNet ? "n0:" : "";
        for (String[] property : request.properties) {
            xml.append('<').append(prefix).append(property[0]).append('>');
            if (property[1] != null) {
                xml.append(escape(property[1]));
            }
            xml.append("</").append(prefix).append(property[0]).append('>');
        }
        xml.append("</n0:").append(request.name).append("></v:Body></v:Envelope>");
        return xml.toString();
    }

    /**
     * Reads the reply body; a SOAP fault or a reply without a body throws.
     */
    public void parseResponse(InputStream in) throws IOException {
        Element body = firstElement(parse(in).getDocumentElement());
        Element method = body == null ? null : firstElement(body);
        if (method == null) {
            throw new IOException("SOAP reply has no body");
        }
        if ("Fault".equals(method.getLocalName())) {
            throw new IOException("SOAP fault: " + method.getTextContent().trim());
        }
        Element result = firstElement(method);
        response = result == null || result.getTextContent().isEmpty() ? null : result.getTextContent();
    }

    public static Document parse(InputStream in) throws IOException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            return factory.newDocumentBuilder().parse(in);
        } catch (Exception ex) {
            throw new IOException("Unreadable SOAP message: " + ex, ex);
        }
    }

    public static Element firstElement(Node parent) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        return null;
    }

    public static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
