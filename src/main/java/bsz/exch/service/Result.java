package bsz.exch.service;

import java.io.StringReader;
import java.math.BigDecimal;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * The service's reply. Reply form, flag "0" for success:
 * {@code <result flag="0" message="">value</result>}
 */
public class Result {
	private final String flag;
	private final String message;
	private final String res;

	Result(String flag, String message, String res) {
		this.flag = flag;
		this.message = message;
		this.res = res;
	}

	/**
	 * A reply that can't be read gives a failed Result with flag "-2".
	 */
	public static Result from(String reply) {
		try {
			// A null reply makes the StringReader throw, so it ends in the catch below like text
			// that isn't XML.
			Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(reply))).getDocumentElement();
			// DOM gives "" for a missing attribute, so a reply without a flag counts as failed.
			return new Result(e.getAttribute("flag"), e.getAttribute("message"), e.getTextContent());
		} catch (Exception e) {
			return new Result("-2", "Unreadable reply: " + reply, null);
		}
	}

	public boolean success() {
		return "0".equals(flag);
	}

	public String getFlag() {
		return flag;
	}

	public String getErrorMessage() {
		return message;
	}

	public BigDecimal getBigDecimalOfRes() {
		// res is null in the -1 and -2 Results, so call this only after success().
		return new BigDecimal(res);
	}

	public boolean getBooleanOfRes() {
		// Gives false for null and for any text other than "true" in any case.
		return Boolean.parseBoolean(res);
	}
}
