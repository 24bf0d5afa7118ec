package bsz.exch.service;

import java.io.StringReader;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxws.JaxWsServerFactoryBean;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * STAND-IN for the remote exchange service, which drives the game platforms and can't be had
 * here. Keeps accounts in memory, keyed by plat and loginname, and computes each reply from the
 * request. Reads Task's request form and answers in Result's reply form.
 */
public class ExchangeStandIn implements SoapService {
	private final Map<String, String> passwords = new HashMap<>();
	private final Map<String, BigDecimal> balances = new HashMap<>();

	/** Publishes a new stand-in at ws.address of the client bundle. */
	public static Server start() {
		JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
		factory.setServiceClass(SoapService.class);
		factory.setServiceBean(new ExchangeStandIn());
		factory.setAddress(TaskRs.instance().getConfig("ws.address"));
		return factory.create();
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("Stand-in exchange service at " + TaskRs.instance().getConfig("ws.address"));
		Thread.currentThread().join();
	}

	@Override
	public synchronized String perform(String request) {
		Map<String, String> p = new HashMap<>();
		String name;
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(request))).getDocumentElement();
			name = root.getAttribute("name");
			NodeList list = root.getElementsByTagName("param");
			for (int i = 0; i < list.getLength(); i++) {
				Element e = (Element) list.item(i);
				p.put(e.getAttribute("name"), e.getTextContent());
			}
		} catch (Exception e) {
			return reply("1", "Unreadable request", "");
		}
		String task = Stream.of("game_create", "game_balance", "game_transfer", "game_forward", "game_update_pwd").filter(name::endsWith).findFirst().orElse(null);
		String key = p.get("plat") + "/" + p.get("loginname");
		String password = p.get("password");
		if (task == null) {
			return reply("1", "Unknown task " + name, "");
		}
		if (task.equals("game_create")) {
			if (passwords.containsKey(key)) {
				return reply("0", "", "false");
			}
			passwords.put(key, password);
			balances.put(key, BigDecimal.ZERO);
			return reply("0", "", "true");
		}
		if (!passwords.containsKey(key)) {
			return reply("1", "No account " + key, "");
		}
		if (task.equals("game_update_pwd")) {
			passwords.put(key, password);
			return reply("0", "", "true");
		}
		if (!passwords.get(key).equals(password)) {
			return reply("1", "Wrong password for " + key, "");
		}
		BigDecimal balance = balances.get(key);
		switch (task) {
		case "game_balance":
			return reply("0", "", balance.toString());
		case "game_forward":
			return reply("0", "", "true");
		default:
			BigDecimal credit = new BigDecimal(p.get("credit"));
			if ("IN".equals(p.get("type"))) {
				balances.put(key, balance.add(credit));
			} else if ("OUT".equals(p.get("type")) && balance.compareTo(credit) >= 0) {
				balances.put(key, balance.subtract(credit));
			} else {
				return reply("0", "", "false");
			}
			return reply("0", "", "true");
		}
	}

	private static String reply(String flag, String message, String res) {
		return "<result flag=\"" + flag + "\" message=\"" + Task.escape(message) + "\">" + Task.escape(res) + "</result>";
	}
}
