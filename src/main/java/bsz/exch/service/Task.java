package bsz.exch.service;

/**
 * One named task for the remote service. Request form, values escaped:
 * {@code <task name="game_balance"><param name="loginname">...</param>...</task>}
 */
public class Task {
	private final StringBuilder params = new StringBuilder();
	private final String name;

	private Task(String name) {
		this.name = name;
	}

	public static Task create(String name) {
		return new Task(name);
	}

	public void addParam(String name, String value) {
		// Names and values are escaped, so quotes, & and < can be used in them.
		params.append("<param name=\"").append(escape(name)).append("\">").append(escape(value)).append("</param>");
	}

	public String getProduct() {
		return TaskRs.instance().getConfig("product");
	}

	public String toXml() {
		return "<task name=\"" + escape(name) + "\">" + params + "</task>";
	}

	/**
	 * Sends the task; when the service can't be reached the Result is failed and carries the
	 * error's message.
	 */
	public Result perform() {
		try {
			return SoaClient.instance().perform(this);
		} catch (RuntimeException e) {
			return new Result("-1", String.valueOf(e.getMessage()), null);
		}
	}

	static String escape(String s) {
		// A null param is sent as an empty value.
		if (s == null) {
			return "";
		}
		// & must be replaced first. Otherwise the & of each new entity would be escaped again, and
		// "<" would go out as "&amp;lt;".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}
}
