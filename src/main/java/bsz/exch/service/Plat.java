/*
 * Names the game platforms; GameAPI sends a constant's name as the plat parameter.
 */
package bsz.exch.service;

public enum Plat {

	// 亚游
	AG,

	BBIN,

	PT,

	KG,

	MG,

	VS,

	HN,

	SB,

	PP;

	/**
	 * Exact, case-sensitive match; "ag", null or unknown text returns null instead of throwing as
	 * valueOf would.
	 */
	public static Plat getPlat(String plat){
		if("AG".equals(plat)){
			return AG;
		}
		if("BBIN".equals(plat)){
			return BBIN;
		}
		if("PT".equals(plat)){
			return PT;
		}
		if("KG".equals(plat)){
			return KG;
		}
		if("MG".equals(plat)){
			return MG;
		}
		if("VS".equals(plat)){
			return VS;
		}
		if("HN".equals(plat)){
			return HN;
		}
		if("SB".equals(plat)){
			return SB;
		}
		if("PP".equals(plat)){
			return PP;
		}

		return null;
	}
}
