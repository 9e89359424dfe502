package app.rates;

/**
 * The user data source the eSIM and channel view models are built with. UserInfo is the one
 * implementation; the view models cast to it for its lookups (getDataSubs, findMatchingAccount,
 * isFreePlan, ...).
 */
public interface PackageRepository {
}
