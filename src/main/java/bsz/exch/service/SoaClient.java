/*
 * Holds one shared web-service proxy built with CXF from the "ws.address" setting and sends
 * request strings through it, logging each response. instance() must run first, since it creates
 * both the singleton and the proxy that the perform methods use.
 */
package bsz.exch.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoaClient {

	private static final Logger logger = LoggerFactory.getLogger(SoaClient.class);

	private static SoaClient client;
	/**
	 * Assigned only inside instance(), so it stays null until that method has run once.
	 */
	private static SoapService service;

	/**
	 * The lazy check is synchronized, so concurrent first calls share one client and its
	 * proxy.
	 */
	public static synchronized SoaClient instance() {
		if (client == null) {
			client = new SoaClient();
			// A missing "ws.address" key makes getConfig return null, which is passed on as the
			// address.
			service = createClient(TaskRs.instance().getConfig("ws.address"));
		}
		return client;
	}

	private SoaClient() {

	}

	private static SoapService createClient(String address) {
		JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
		factory.setServiceClass(SoapService.class);
		factory.setAddress(address);
		return (SoapService) factory.create();
	}

	public String perform(String params) {
		// the request payload carries passwords, so it is not logged
		logger.info("Requst sent");
		String response = service.perform(params);
		logger.info("Response :" + response);
		return response;
	}

	public Result perform(Task task) {
		// the request payload carries passwords, so it is not logged
		logger.info("Requst sent");
		String response = service.perform(task.toXml());
		logger.info("Response :" + response);
		// The raw reply is logged before Result.from parses it.
		return Result.from(response);
	}

	///////////////////测试////////////////////
	public static void main(String[] args) {
		SoapService client = createClient(TaskRs.instance().getConfig("ws.address"));

		ExecutorService pool = Executors.newFixedThreadPool(10);

		for (int i = 0; i < 20; i++) {
			pool.execute(new Thread() {
				@Override
				public void run() {
					Task task = Task.create("8da_game_balance");
					task.addParam("loginname", "testuser001");
					task.addParam("password", "changeme");
					task.addParam("plat", "AG");
					System.out.println(Thread.currentThread().getId() + " Request:" + task.toXml());
					String response = client.perform(task.toXml());
					System.out.println(Thread.currentThread().getId() + " Response:" + response);
				}
			});
		}

		pool.shutdown();
	}

}
