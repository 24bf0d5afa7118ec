/*
 * Checks each GameAPI call end to end against one service started before all the tests and
 * destroyed after them. Accounts persist between tests, so each test uses its own plat and login
 * names. The tests cover duplicate creation, rounding of amounts, password changes, the neutral
 * values for bad input, escaping, and concurrent first use of the client.
 */
package bsz.exch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.cxf.endpoint.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Each GameAPI call against the stand-in service started here. */
public class GameAPITest {
	private static Server server;

	@BeforeClass
	public static void start() {
		server = ExchangeStandIn.start();
	}

	@AfterClass
	public static void stop() {
		server.destroy();
	}

	@Test
	public void create() {
		assertTrue(GameAPI.Create(Plat.AG, "create", "pw", "ip"));
		// The same plat and login a second time gives false rather than an error.
		assertFalse(GameAPI.Create(Plat.AG, "create", "pw", "ip"));
	}

	@Test
	public void balanceAndTransferRoundHalfUp() {
		GameAPI.Create(Plat.MG, "transfer", "pw", "ip");
		// BigDecimal.equals compares scale, so the balance must come back with two decimals
		// ("0.00"), not as plain zero.
		assertEquals(new BigDecimal("0.00"), GameAPI.Balance(Plat.MG, "transfer", "pw", "ip"));
		assertTrue(GameAPI.Transfer(Plat.MG, "transfer", "pw", "b1", Transfer.IN, "ip", new BigDecimal("0.005")));
		assertTrue(GameAPI.Transfer(Plat.MG, "transfer", "pw", "b2", Transfer.IN, "ip", new BigDecimal("0.005")));
		// Expects each amount to be rounded half up before it is sent: 0.005 becomes 0.01 twice,
		// giving 0.02.
		assertEquals(new BigDecimal("0.02"), GameAPI.Balance(Plat.MG, "transfer", "pw", "ip"));
		// 0.03 is more than the 0.02 held, so the withdrawal is refused.
		assertFalse(GameAPI.Transfer(Plat.MG, "transfer", "pw", "b3", Transfer.OUT, "ip", new BigDecimal("0.03")));
		// 0.015 rounds up to 0.02, exactly the balance, leaving 0.00.
		assertTrue(GameAPI.Transfer(Plat.MG, "transfer", "pw", "b4", Transfer.OUT, "ip", new BigDecimal("0.015")));
		assertEquals(new BigDecimal("0.00"), GameAPI.Balance(Plat.MG, "transfer", "pw", "ip"));
	}

	@Test
	public void forwardAndModPwd() {
		GameAPI.Create(Plat.KG, "forward", "old", "ip");
		assertTrue(GameAPI.Forward(Plat.KG, "forward", "old", "ip"));
		assertTrue(GameAPI.ModPwd(Plat.KG, "forward", "new", "ip"));
		// After ModPwd the old password no longer works.
		assertFalse(GameAPI.Forward(Plat.KG, "forward", "old", "ip"));
		assertTrue(GameAPI.Forward(Plat.KG, "forward", "new", "ip"));
	}

	@Test
	public void unknownAccountOrWrongPasswordGiveNeutralValues() {
		GameAPI.Create(Plat.HN, "known", "pw", "ip");
		GameAPI.Transfer(Plat.HN, "known", "pw", "b5", Transfer.IN, "ip", BigDecimal.TEN);
		// A failed call gives BigDecimal.ZERO with scale 0, which equals fails to match against
		// the "0.00" that a real zero balance gives.
		assertEquals(BigDecimal.ZERO, GameAPI.Balance(Plat.HN, "known", "wrong", "ip"));
		assertFalse(GameAPI.Transfer(Plat.HN, "known", "wrong", "b6", Transfer.OUT, "ip", BigDecimal.ONE));
		assertEquals(BigDecimal.ZERO, GameAPI.Balance(Plat.HN, "unknown", "pw", "ip"));
		assertFalse(GameAPI.ModPwd(Plat.HN, "unknown", "pw", "ip"));
	}

	@Test
	public void valuesThatNeedEscapingArriveUnchanged() {
		// Holds all five characters that Task.escape replaces.
		String pwd = "a<b&c\"d'e>";
		assertTrue(GameAPI.Create(Plat.SB, "x&<y>", pwd, "ip"));
		assertTrue(GameAPI.Forward(Plat.SB, "x&<y>", pwd, "ip"));
		// A prefix of the password must fail, so the value has to arrive whole, not cut off at an
		// escaped character.
		assertFalse(GameAPI.Forward(Plat.SB, "x&<y>", "a<b&c", "ip"));
	}

	@Test
	public void concurrentFirstCallsAllReachTheService() throws Exception {
		// Clears SoaClient's static client and service so the next calls must set them up again.
		for (String name : new String[] { "client", "service" }) {
			Field field = SoaClient.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		ExecutorService pool = Executors.newFixedThreadPool(8);
		List<Future<Boolean>> calls = new ArrayList<>();
		for (int i = 0; i < 8; i++) {
			String login = "first" + i;
			// Each thread uses its own login, because a repeated login would make Create return
			// false.
			calls.add(pool.submit(() -> GameAPI.Create(Plat.PP, login, "pw", "ip")));
		}
		for (Future<Boolean> call : calls) {
			assertTrue(call.get());
		}
		pool.shutdown();
	}
}
