package com.melvazo.android.parser;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Fetches a URL and gives its XML back as a tree of XmlElement. When the system property
 * findaroundme.server is set (for example to http://127.0.0.1:8080), the request goes there with
 * the URL's own path and query instead.
 */
public class XmlParser {

	public static final String SERVER_PROPERTY = "findaroundme.server";

	public static XmlElement parse(String url) throws Exception {
		String server = System.getProperty(SERVER_PROPERTY);
		if (server != null) {
			url = server + new URL(url).getFile();
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = connection.getInputStream();
			return toXmlElement(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getDocumentElement());
		} finally {
			connection.disconnect();
		}
	}

	private static XmlElement toXmlElement(Element element) {
		StringBuilder text = new StringBuilder();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
				text.append(n.getNodeValue());
			}
		}
		XmlElement result = new XmlElement(element.getTagName(), text.toString().trim());
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				result.getElements().add(toXmlElement((Element) n));
			}
		}
		return result;
	}
}
