/*
 * Runs one account through each GameAPI call in turn and prints each result: create, deposit,
 * balance, a withdrawal of more than that balance, a password change, then forward and balance
 * using the new password.
 */
package bsz.exch.service;

import java.math.BigDecimal;

/**
 * Short example of the library's use: GameExample plat loginname password amount
 */
public class GameExample {
	public static void main(String[] args) {
		// Plat names are matched case-sensitively, so "bbin" gives null where "BBIN" gives a plat.
		Plat plat = Plat.getPlat(args[0]);
		String name = args[1];
		String pwd = args[2];
		String newPwd = pwd + "-new";
		BigDecimal amount = new BigDecimal(args[3]);
		String ip = "127.0.0.1";

		System.out.println("Create: " + GameAPI.Create(plat, name, pwd, ip));
		System.out.println("Transfer IN " + amount + ": " + GameAPI.Transfer(plat, name, pwd, "bill-in-" + System.currentTimeMillis(), Transfer.IN, ip, amount));
		BigDecimal balance = GameAPI.Balance(plat, name, pwd, ip);
		System.out.println("Balance: " + balance);
		// One more than the reported balance, so this withdrawal asks for more than the account
		// then holds.
		BigDecimal more = balance.add(BigDecimal.ONE);
		System.out.println("Transfer OUT " + more + ": " + GameAPI.Transfer(plat, name, pwd, "bill-out-" + System.currentTimeMillis(), Transfer.OUT, ip, more));
		System.out.println("ModPwd to " + newPwd + ": " + GameAPI.ModPwd(plat, name, newPwd, ip));
		System.out.println("Forward: " + GameAPI.Forward(plat, name, newPwd, ip));
		System.out.println("Balance with the new password: " + GameAPI.Balance(plat, name, newPwd, ip));
	}
}
