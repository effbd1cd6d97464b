/*
 * Parses an XML string with dom4j into a Document that callers reach through getRootElement.
 * Instances come only from New, which sets the SAXReader to refuse external entities and DTDs,
 * reads the text as bytes in the platform default charset, and returns null for null, empty or
 * malformed input. Delete closes the stream and empties the document, so getRootElement must be
 * called between a successful New and Delete.
 */
package com.xh.util.common;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class XmlParserUtil {
	private String xml = "";

	private XmlParserUtil(String xml) {
		this.xml = xml;
	}

	/**
	 * 解析后的根元素
	 */
	public Element getRootElement() {
		return doc.getRootElement();
	}

	private SAXReader reader = null;
	private ByteArrayInputStream stream = null;
	private Document doc = null;

	/**
	 * 解析给定的XML文本,解析失败时返回null
	 */
	public static XmlParserUtil New(String xml) {
		XmlParserUtil xpu = null;
		if (xml != null && !"".equals(xml)) {
			xpu = new XmlParserUtil(xml);
			xpu.reader = new SAXReader();
			disableExternalEntities(xpu.reader);
			xpu.stream = new ByteArrayInputStream(xpu.xml.getBytes());
			try {
				xpu.doc = xpu.reader.read(xpu.stream);
			} catch (DocumentException e) {
				try {
					xpu.stream.close();
				} catch (IOException e1) {
				} finally {
					xpu.stream = null;
					xpu.reader = null;
				}
				xpu = null;
			}
		}
		return xpu;
	}

	// 禁止解析外部实体与外部DTD;解析器不支持的特性将被忽略
	private static void disableExternalEntities(SAXReader reader) {
		// Each feature is set in its own try block, so one unsupported feature does not stop the
		// others from being applied.
		try {
			reader.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
		} catch (SAXException e) {
		}
		try {
			reader.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
		} catch (SAXException e) {
		}
		try {
			reader.setFeature(
					"http://apache.org/xml/features/nonvalidating/load-external-dtd",
					false);
		} catch (SAXException e) {
		}
	}

	/**
	 * Expects an instance from a successful New; afterwards doc is null, so the instance cannot be
	 * used again.
	 */
	public static void Delete(XmlParserUtil instance) {
		try {
			instance.stream.close();
		} catch (IOException e) {
		} finally {
			instance.doc.clearContent();
			instance.doc = null;
			instance.stream = null;
			instance.reader = null;
		}
	}
}
