/*
 * Turns an XML string into fastjson values in a single recursive pass. convert parses the string
 * and hands the root element to toJson. toJson builds one object per element and calls itself for
 * each child element.
 */
package android.common.framework.util.xml;

import android.common.framework.util.Logger;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Converts XML to JSON: the root element's attributes and children become the top-level members,
 * an element with neither becomes its text, and repeated children become an array.
 */
public class XmlJsonConverter {

	/**
	 * Null when the text is not well-formed XML.
	 */
	public static Object convert(String xml) {
		try {
			// Any failure, including a null xml or a parse error, falls to the catch below and
			// gives null.
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes("utf-8"))).getDocumentElement();
			return toJson(root);
		} catch (Exception e) {
			Logger.logException(e);
			return null;
		}
	}

	private static Object toJson(Element element) {
		// The ordered JSONObject keeps insertion order, so attributes come first, then children in
		// document order.
		JSONObject obj = new JSONObject(true);
		NamedNodeMap attrs = element.getAttributes();
		for (int i = 0; i < attrs.getLength(); i++) {
			obj.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
		}
		StringBuilder text = new StringBuilder();
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child instanceof Element) {
				String name = child.getNodeName();
				Object value = toJson((Element) child);
				// Repeats become an array. For <a><b>1</b><b>2</b><b>3</b></a>: the first b stores
				// "1", the second replaces it with ["1","2"], and the third is appended, giving
				// {"b":["1","2","3"]}. A child named like an attribute merges with it the same
				// way.
				Object old = obj.get(name);
				if (old instanceof JSONArray) {
					((JSONArray) old).add(value);
				} else if (old != null) {
					JSONArray array = new JSONArray();
					array.add(old);
					array.add(value);
					obj.put(name, array);
				} else {
					obj.put(name, value);
				}
			} else if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
				// Text and CDATA are collected; comments and processing instructions are skipped.
				text.append(child.getNodeValue());
			}
		}
		// Text is kept only when the element has no attributes or child elements: <b> 1 </b> gives
		// "1", <b x="2">1</b> gives {"x":"2"} and <b/> gives "".
		return obj.isEmpty() ? text.toString().trim() : obj;
	}
}
