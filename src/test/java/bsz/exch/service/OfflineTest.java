/*
 * Covers what works with no service listening: GameAPI's neutral values, a failed Task result,
 * reply parsing, plat lookup and configuration lookup.
 */
package bsz.exch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

/** What works with no service running, and the neutral values when it is stopped. */
public class OfflineTest {

	@Test
	public void serviceStoppedGivesNeutralValues() {
		assertEquals(BigDecimal.ZERO, GameAPI.Balance(Plat.AG, "a", "pw", "ip"));
		assertFalse(GameAPI.Transfer(Plat.AG, "a", "pw", "b", Transfer.IN, "ip", BigDecimal.ONE));
		assertFalse(GameAPI.Create(Plat.AG, "a", "pw", "ip"));
		// perform turns the connection error into a "-1" result. String.valueOf makes a null
		// message "null", so the length check still passes.
		Result result = Task.create("game_forward").perform();
		assertFalse(result.success());
		assertTrue(result.getErrorMessage().length() > 0);
	}

	@Test
	public void unreadableReplyIsFailedResult() {
		assertFalse(Result.from("not xml").success());
		// A null reply fails to parse and becomes a "-2" result.
		assertFalse(Result.from(null).success());
		assertTrue(Result.from("<result flag=\"0\" message=\"\">12.5</result>").success());
	}

	@Test
	public void platAndConfig() {
		assertEquals(Plat.BBIN, Plat.getPlat("BBIN"));
		assertNull(Plat.getPlat("bbin"));
		// Missing keys give null rather than an exception.
		assertEquals("http://localhost:9091/ag", TaskRs.instance().getConfig("game.ag.agurl"));
		assertNull(TaskRs.instance().getConfig("no.such.key"));
	}
}
