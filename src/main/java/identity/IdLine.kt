package identity

/** The route result: oaid is the chosen line's page ("NA" when none answered), gaid the ad id. */
class IdLine(@JvmField val oaid: String?, @JvmField val gaid: String)
