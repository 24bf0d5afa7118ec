/*
 * Wraps remote game-account operations (balance query, points transfer, account creation,
 * forwarding, password change) as static calls. Each method builds a Task under its operation key,
 * adds the login name, password, plat, ip and the task's own product value, then runs it with
 * perform. A successful Result has its payload read as a number or boolean. A failed one is logged
 * with its flag and error message, and the method falls back to zero or false, so callers never
 * see the failure as an exception.
 */
package bsz.exch.service;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GameAPI {
	private static final Logger logger = LoggerFactory.getLogger(GameAPI.class);

	/**
	 * 查询余额
	 *
	 * @param plat
	 * @param game_name
	 * @param game_pwd
	 * @param ip
	 * @return
	 */
	public static BigDecimal Balance(Plat plat, String game_name, String game_pwd, String ip) {

		Task task = Task.create("game_balance");
		task.addParam("loginname", game_name);
		task.addParam("password", game_pwd);
		// plat must be non-null, as toString is called on it; the enum constant's name, such as
		// "AG", is what gets sent.
		task.addParam("plat", plat.toString());
		task.addParam("ip", ip);
		// The product value comes from the task just created, not from a caller argument.
		task.addParam("product",task.getProduct());
		Result result = task.perform();
		if (result.success()) {
			// Rounded half up to two decimals, so 12.345 becomes 12.35 and 12.344 becomes 12.34.
			return result.getBigDecimalOfRes().setScale(2, RoundingMode.HALF_UP);
		} else {
			logger.error("Game Query Balance Exception [Plat:" + plat + ",Code:" + result.getFlag() + ",Message:" + result.getErrorMessage() + "]");
		}

		// Callers cannot tell a failure from an empty account here, and BigDecimal.ZERO has scale
		// 0, so equals against a returned 0.00 is false; compare with compareTo.
		return BigDecimal.ZERO;
	}

	/**
	 * 游戏点数转换
	 *
	 * @param plat
	 * @param game_name
	 * @param game_pwd
	 * @param bill_no   转换订单号
	 * @param transfer  转换方向
	 * @param ip
	 * @param credit    转换点数
	 * @return
	 */
	public static boolean Transfer(Plat plat, String game_name, String game_pwd, String bill_no, Transfer transfer, String ip, BigDecimal credit) {

		Task task = Task.create("game_transfer");
		task.addParam("loginname", game_name);
		task.addParam("password", game_pwd);
		task.addParam("plat", plat.toString());
		task.addParam("billno", bill_no);
		// Sends the enum name, "IN" or "OUT"; transfer must be non-null.
		task.addParam("type", transfer.toString());
		task.addParam("ip", ip);
		task.addParam("product",task.getProduct());
		// Rounding happens before toString so the sent text always has two decimals: 10 becomes
		// "10.00" and 5.005 becomes "5.01". A null credit throws NullPointerException.
		credit = credit.setScale(2, RoundingMode.HALF_UP);
		task.addParam("credit", credit.toString());
		Result result = task.perform();
		if (result.success()) {
			// A successful call and a true payload are separate checks, so the transfer can still
			// return false with nothing logged.
			return result.getBooleanOfRes();
		} else {
			logger.error("Game Transfer Exception [Plat:" + plat + ",Code:" + result.getFlag() + ",Message:" + result.getErrorMessage() + "]");
		}
		return false;
	}

	/**
	 * 创建游戏用户
	 *
	 * @param plat
	 * @param game_name
	 * @param game_pwd
	 * @param ip
	 * @return
	 */
	public static boolean Create(Plat plat, String game_name, String game_pwd, String ip) {
		// Same parameters as Balance, without billno, type or credit.
		Task task = Task.create("game_create");
		task.addParam("loginname", game_name);
		task.addParam("password", game_pwd);
		task.addParam("plat", plat.toString());
		task.addParam("ip", ip);
		task.addParam("product",task.getProduct());
		Result result = task.perform();
		if (result.success()) {
			return result.getBooleanOfRes();
		} else {
			logger.error("Game Create Exception [Plat:" + plat + ",Code:" + result.getFlag() + ",Message:" + result.getErrorMessage() + "]");
		}

		return false;
	}

	/**
	 * 转到游戏平台
	 *
	 * @param plat
	 * @param game_name
	 * @param game_pwd
	 * @param ip
	 * @return
	 */
	public static boolean Forward(Plat plat, String game_name, String game_pwd, String ip) {
		// Returns only the payload's boolean; any other reply content is dropped.
		Task task = Task.create("game_forward");
		task.addParam("loginname", game_name);
		task.addParam("password", game_pwd);
		task.addParam("plat", plat.toString());
		task.addParam("ip", ip);
		task.addParam("product",task.getProduct());
		Result result = task.perform();
		if (result.success()) {
			return result.getBooleanOfRes();
		} else {
			logger.error("Game Forward Exception [Plat:" + plat + ",Code:" + result.getFlag() + ",Message:" + result.getErrorMessage() + "]");
		}

		return false;
	}

	/**
	 * 更改密码
	 *
	 * @param plat
	 * @param game_name
	 * @param game_pwd
	 * @param ip
	 * @return
	 */
	public static boolean ModPwd(Plat plat, String game_name, String game_pwd, String ip) {
		Task task = Task.create("game_update_pwd");
		task.addParam("loginname", game_name);
		task.addParam("password", game_pwd);
		task.addParam("plat", plat.toString());
		task.addParam("ip", ip);
		task.addParam("product",task.getProduct());
		Result result = task.perform();
		if (result.success()) {
			return result.getBooleanOfRes();
		} else {
			logger.error("Game ModPwd Exception [Plat:" + plat + ",Code:" + result.getFlag() + ",Message:" + result.getErrorMessage() + "]");
		}

		return false;

	}

}
