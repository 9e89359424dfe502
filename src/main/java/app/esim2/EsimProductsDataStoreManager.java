/*
 * Caches eSIM product groups and their country display names on the device and makes them
 * searchable by name. Product lists are stored as JSON through CacheManager under the
 * "data_products_" prefix. A per-keyword map records when a search last produced results, and both
 * loads drop entries that have aged out. Display names become index entries (product position,
 * alias position) that are written as "DataPlanItem" documents to an AppSearch session, whose
 * schema ensureSessionReady sets before any write or query. A query returns the stored positions,
 * which are mapped back into the cached list, so index entries stay valid only while the list
 * order they were built from is unchanged; searchByDisplayNameFallback scans aliases without
 * AppSearch.
 */
package app.esim2;

import android.content.Context;

import androidx.appsearch.exceptions.IllegalSchemaException;

import app.billing.AppUtils;
import app.cache.CacheManager;
import app.callbacks.AnalyticsLogger;
import app.logging.LogHelper;
import esim.CachedOptionGroup;
import esim.ProductOption;
import app.util.MergeResult;

import app.core.n_2;

import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.MultiPurposeHandler;
import com.pelrenor.app.models.UserInfo;

import e0.b0_2;
import e0.c0_2;
import e0.d0_2;
import e0.e0_2;
import e0.k_2;
import e0.m_2;
import e0.p_2;
import e0.z;

import f0.j_2;
import f0.l_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import k0.i_2;

import n1.g_2;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EsimProductsDataStoreManager {

   /**
    * Shared singleton reference; loadProductCache and saveProductCache do nothing while it is
    * null.
    */
   public static volatile EsimProductsDataStoreManager instance = null;

   /**
    * Guards each load, modify and save of the product cache JSON, so concurrent updates in this
    * class cannot interleave between a read and a write.
    */
   public static final Object productLock = new Object();
   /**
    * Serializes loading and saving of the search-result map.
    */
   public static final Object searchMapLock = new Object();
   public static final Object instanceLock = new Object();

   public final Context appContext;
   /**
    * Maps a normalized keyword to a CacheStamp; saveSearchResultMap writes it to the cache and
    * loadSearchResultMap refills it.
    */
   public final ConcurrentHashMap searchResultMap = new ConcurrentHashMap();
   /**
    * Becomes true after the first load attempt, whether that attempt succeeded or failed.
    */
   public final AtomicBoolean searchMapLoaded = new AtomicBoolean(false);
   public volatile l_2 appSearchSession;

   /**
    * True only after the schema was set successfully; reset to false on any setup failure so the
    * next ensureSessionReady call retries.
    */
   public volatile boolean initialized;

   /**
    * Keeps the application context instead of the caller's context, and initializes CacheManager
    * before any cache access.
    */
   public EsimProductsDataStoreManager(Context countriesGlobal) {
      Context countriesGlobal1 = countriesGlobal.getApplicationContext();
      appContext = countriesGlobal1;
      CacheManager.init(countriesGlobal1);
      initialized = false;
   }

   /**
    * Opens the session once and reuses it, then sets the "DataPlanItem" schema with a displayName
    * property and numeric index and subIndex properties. Synchronized so two threads cannot open
    * two sessions. Exceptions are reported and swallowed, so callers must check initialized and
    * appSearchSession afterwards, as indexProducts and searchAppSearch do. A session that opened
    * but whose schema call failed is kept, so a retry only repeats the schema step.
    */
   public final synchronized void ensureSessionReady() {
      if (!this.initialized || this.appSearchSession == null) {
         try {
            if (this.appSearchSession == null) {
               Context context = this.appContext;
               ExecutorService executor = f0.g_2.b_3;
               f0.f_2 sessionContext = new f0.f_2(context, executor);
               // get() blocks until the session is open and rethrows a failure to open it.
               this.appSearchSession =
                     (l_2) a1.d_2.f(executor, new f0.e_2(sessionContext, 0)).get();
            }

            n_2 schema = new n_2("DataPlanItem");
            k_2 displayNameProp = new k_2("displayName");
            displayNameProp.b(3);
            d1.f_2.f(1, 0, "tokenizerType", 3);
            displayNameProp.e = 1;
            d1.f_2.f(2, 0, "indexingType", 2);
            displayNameProp.d = 2;
            schema.a(displayNameProp.a());
            d1.f_2.f(3, 1, "cardinality", 3);
            i_2 indexProp = new i_2("index", 2, 3, null, null, null, new k0.f_2(0), null, "", null, false);
            schema.r();
            String indexPropName = indexProp.a;
            // The set of names already added rejects a second property with the same name.
            if (!((l1.f_2) schema.g).add(indexPropName)) {
               throw new IllegalSchemaException("Property defined more than once: " + indexPropName);
            }
            ((ArrayList) schema.e).add(indexProp);
            d1.f_2.f(3, 1, "cardinality", 3);
            i_2 subIndexProp = new i_2("subIndex", 2, 3, null, null, null, new k0.f_2(0), null, "", null, false);
            schema.r();
            String subIndexPropName = subIndexProp.a;
            if (!((l1.f_2) schema.g).add(subIndexPropName)) {
               throw new IllegalSchemaException("Property defined more than once: " + subIndexPropName);
            }
            ((ArrayList) schema.e).add(subIndexProp);
            m_2[] schemaArray = {schema.b()};
            d0_2 schemaBuilder = new d0_2();
            schemaBuilder.b();
            List schemas = Arrays.asList(schemaArray);
            schemaBuilder.b();
            schemaBuilder.a.addAll(schemas);
            e0_2 setSchemaRequest = schemaBuilder.a();
            // Blocks until the schema is applied; initialized is set only after this returns.
            this.appSearchSession.g(setSchemaRequest).get();
            this.initialized = true;
         } catch (Exception e) {
            this.initialized = false;
            AnalyticsLogger.reportException(e);
         }
      }
   }

   /**
    * Reads the stored map if its cache entry is younger than 691,200,000 ms (eight days). It then
    * keeps only entries whose own timestamp is positive and under 1,800,000 ms (30 minutes) old.
    * For example, an entry stamped 20 minutes ago is kept, while one stamped 40 minutes ago or
    * stamped 0 is dropped. The in-memory map is cleared just before refilling, so entries from
    * earlier loads do not survive.
    */
   public final void loadSearchResultMap() {
      synchronized (searchMapLock) {
         try {
            long cacheTtlMillis = 691200000L;
            HashMap loadedMap = parseSearchResultMap(CacheManager.getIfFreshSuffixed(cacheTtlMillis, "data_products_", "SEARCH_RESULT_MAP"));
            long now = System.currentTimeMillis();
            this.searchResultMap.clear();
            Set entrySet = loadedMap.entrySet();
            Iterator entryIterator = entrySet.iterator();

            while (entryIterator.hasNext()) {
               Map.Entry entry = (Map.Entry) entryIterator.next();
               CacheStamp info = (CacheStamp) entry.getValue();
               if (info != null && info.timestamp > 0L && now - info.timestamp < 1800000L) {
                  this.searchResultMap.put(entry.getKey(), info);
               }
            }
         } catch (Exception e) {
            AnalyticsLogger.reportException(e);
         } finally {
            // Set in finally so callers checking the flag see it even when loading threw.
            this.searchMapLoaded.set(true);
         }

      }
   }

   public final void saveSearchResultMap() {
      synchronized (searchMapLock) {
         try {
            // Builds the JSON from a HashMap copy, so other threads can keep writing to the
            // concurrent map during serialization.
            JSONObject root = toSearchResultJson(new HashMap(this.searchResultMap));
            CacheManager.putWithSuffix("data_products_", "SEARCH_RESULT_MAP", root.toString());
         } catch (Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
         }

      }
   }

   /**
    * Turns each entry with a non-blank display name into a document in namespace "data_plan" with
    * id regionKey + '_' + subIndex; for example, region "fr" with subIndex 1 gives "fr_1". All
    * documents go in one batch, and the method blocks on the result, so failures reach the caller.
    * Does nothing for an empty list or before a session exists. Two entries with the same
    * regionKey and subIndex yield the same id.
    */
   public final void putDataPlanItems(ArrayList indexEntries) throws Exception {
      if (!indexEntries.isEmpty() && this.appSearchSession != null) {
         ArrayList documents = new ArrayList();
         ArrayList takenDocuments = new ArrayList();
         Iterator entryIterator = indexEntries.iterator();

         while (entryIterator.hasNext()) {
            DataPlanIndexEntry entry = (DataPlanIndexEntry) entryIterator.next();
            if (entry == null || entry.displayName.trim().isEmpty()) {
               continue;
            }

            documents.addAll(Arrays.asList(
                  new MultiPurposeHandler("data_plan",
                        entry.regionKey + '_' + entry.subIndex,
                        "DataPlanItem")
                        .putStrings("displayName", entry.displayName)
                        .putLongs("index", entry.index)
                        .putLongs("subIndex", entry.subIndex)
                        .buildDocument()));
         }

         l_2 session = this.appSearchSession;
         // Collects the ids of the normal documents so the check below can find overlaps.
         l1.f_2 documentIds = new l1.f_2(0);
         for (int i = 0; i < documents.size(); i++) {
            documentIds.add(((p_2) documents.get(i)).a.b);
         }
         // A document id may not appear both as a taken action and as a normal document.
         for (int i = 0; i < takenDocuments.size(); i++) {
            p_2 takenDocument = (p_2) takenDocuments.get(i);
            if (documentIds.contains(takenDocument.a.b)) {
               StringBuilder builder = new StringBuilder("Document id ");
               String message = e0.ToStringAndHashHelpers.j(takenDocument.a.b, " cannot exist in both taken action and normal document", builder);
               throw new IllegalArgumentException(message);
            }
         }
         // Fails fast with this message once the session has been closed.
         d1.f_2.k("AppSearchSession has already been closed", !session.f);
         List documentsToPut = Collections.unmodifiableList(documents);
         List takenDocumentsToPut = Collections.unmodifiableList(takenDocuments);
         f0.k_2 task = new f0.k_2(session, documentsToPut, takenDocumentsToPut, 0);
         g_2 future = a1.d_2.f(session.b, task);
         int totalSize = documentsToPut.size() + takenDocumentsToPut.size();
         session.b.execute(new a2.k_2(totalSize, 6, session));
         // Waits for the put to finish; a failed put surfaces here as an exception.
         future.get();
      }
   }

   /**
    * Rebuilds the search index for a product list. It ensures the session, sets the schema again
    * with h set to true on the request, then writes index entries built from the list positions.
    * Any failure, including a failed put, is reported and swallowed.
    */
   public final void indexProducts(ArrayList products) {
      try {
         this.ensureSessionReady();
         // Skips indexing quietly when setup failed, because that failure was already reported.
         if (!this.initialized || this.appSearchSession == null) {
            return;
         }

         n_2 schema = new n_2("DataPlanItem");
         k_2 displayNameProp = new k_2("displayName");
         displayNameProp.b(3);
         d1.f_2.f(1, 0, "tokenizerType", 3);
         displayNameProp.e = 1;
         d1.f_2.f(2, 0, "indexingType", 2);
         displayNameProp.d = 2;
         schema.a(displayNameProp.a());
         d1.f_2.f(3, 1, "cardinality", 3);
         i_2 indexProp = new i_2("index", 2, 3, null, null, null, new k0.f_2(0), null, "", null, false);
         schema.r();
         String indexPropName = indexProp.a;
         if (!((l1.f_2) schema.g).add(indexPropName)) {
            throw new IllegalSchemaException("Property defined more than once: " + indexPropName);
         }
         ((ArrayList) schema.e).add(indexProp);
         d1.f_2.f(3, 1, "cardinality", 3);
         i_2 subIndexProp = new i_2("subIndex", 2, 3, null, null, null, new k0.f_2(0), null, "", null, false);
         schema.r();
         String subIndexPropName = subIndexProp.a;
         if (!((l1.f_2) schema.g).add(subIndexPropName)) {
            throw new IllegalSchemaException("Property defined more than once: " + subIndexPropName);
         }
         ((ArrayList) schema.e).add(subIndexProp);
         m_2[] schemaArray = {schema.b()};
         l_2 session = this.appSearchSession;
         d0_2 schemaBuilder = new d0_2();
         schemaBuilder.b();
         List schemas = Arrays.asList(schemaArray);
         schemaBuilder.b();
         schemaBuilder.a.addAll(schemas);
         schemaBuilder.b();
         schemaBuilder.h = true;
         e0_2 setSchemaRequest = schemaBuilder.a();
         session.g(setSchemaRequest).get();
         // Entries carry each product's position in products, so searches must run against a cache
         // with the same order.
         ArrayList indexEntries = buildIndexEntries(products);
         this.putDataPlanItems(indexEntries);
      } catch (Exception e) {
         AnalyticsLogger.reportException(e);
      }

   }

   /**
    * Replaces the options of the first cached product whose id matches, then stamps and saves the
    * cache. Holding productLock makes the whole read, modify and write atomic with respect to the
    * other product-cache methods here. The timestamp is refreshed and the cache rewritten even
    * when no product matches. A null id or an empty options list does nothing.
    */
   public static void updateProductOptions(String productId, ArrayList options) {
      if (productId != null && !options.isEmpty()) {
         try {
            synchronized (productLock) {
               ProductListState cahceState = loadProductCache();
               Iterator productIterator = cahceState.items.iterator();

               while (productIterator.hasNext()) {
                  CachedOptionGroup product = (CachedOptionGroup) productIterator.next();
                  if (productId.equals(product.id)) {
                     product.options = options;
                     break;
                  }
               }

               cahceState.lastUpdated = System.currentTimeMillis();
               saveProductCache(cahceState);
            }
         } catch (Exception e) {
            AnalyticsLogger.reportException(e);
         }

      }
   }

   /**
    * Queries by keyword over "data_plan"/"DataPlanItem" with 1000 results per page, reading pages
    * until an empty one. Each hit contributes the first value of its "index" property, and the set
    * removes duplicates that arise when several aliases of one product match. Indexes are sorted
    * ascending and mapped into cache.items, skipping any outside the list. For example, hits with
    * index 5, 2 and 5 against a cache of four items give [items[2]]. Returns an empty list when
    * the session is not ready.
    */
   public final ArrayList searchAppSearch(String keyword, ProductListState cache) throws Exception {
      this.ensureSessionReady();
      if (!this.initialized || this.appSearchSession == null) {
         return new ArrayList();
      }

      b0_2 specBuilder = new b0_2();
      String[] namespaces = {"data_plan"};
      specBuilder.b();
      List namespaceList = Arrays.asList(namespaces);
      specBuilder.b();
      specBuilder.b.addAll(namespaceList);
      String[] schemaTypes = {"DataPlanItem"};
      specBuilder.b();
      List schemaTypeList = Arrays.asList(schemaTypes);
      specBuilder.b();
      specBuilder.a.addAll(schemaTypeList);
      d1.f_2.f(2, 1, "Term match type", 2);
      specBuilder.b();
      specBuilder.l = 2;
      d1.f_2.f(1000, 0, "resultCountPerPage", 10000);
      specBuilder.b();
      specBuilder.k = 1000;
      c0_2 searchSpec = specBuilder.a();
      l_2 session = this.appSearchSession;
      d1.f_2.k("AppSearchSession has already been closed", !session.f);
      j_2 searchResults = new j_2(session.a, session.b, session.c, keyword, searchSpec);

      HashSet indexes = new HashSet();
      try {
         while (true) {
            d1.f_2.k("SearchResults has already been closed", !searchResults.j);
            List page = (List) a1.d_2.f(searchResults.b, new f0.i_2(searchResults, 1)).get();
            if (page == null || page.isEmpty()) {
               break;
            }

            Iterator pageIterator = page.iterator();

            while (pageIterator.hasNext()) {
               z result = (z) pageIterator.next();
               if (result.e == null) {
                  result.e = new p_2(result.a);
               }

               long[] values = result.e.d("index");
               if (values != null && values.length > 0) {
                  indexes.add((int) values[0]);
               }
            }
         }
      } catch (Throwable error) {
         try {
            searchResults.close();
         } catch (Throwable closeError) {
            error.addSuppressed(closeError);
         }

         throw error;
      }

      // Closes the results on the normal path as well.
      searchResults.close();
      ArrayList results = new ArrayList();
      if (!indexes.isEmpty()) {
         ArrayList sortedIndexes = new ArrayList(indexes);
         // The ascending sort keeps results in cached-list order.
         sortedIndexes.sort((left, right) -> Integer.compare((Integer) left, (Integer) right));

         Iterator indexIterator = sortedIndexes.iterator();
         while (indexIterator.hasNext()) {
            Integer indexObj = (Integer) indexIterator.next();
            int index = indexObj.intValue();
            if (index >= 0 && index < cache.items.size()) {
               results.add((CachedOptionGroup) cache.items.get(index));
            }
         }
      }

      if (!results.isEmpty()) {
         logInfo(
               String.format("searchProductsByDisplayName - appSearch_hit, keyword=%s, results_count=%d", keyword, results.size()));
         return results;
      } else {
         logInfo("searchProductsByDisplayName - appSearch_no_hit, keyword=" + keyword);
         return results;
      }
   }

   /**
    * Does a case-insensitive prefix match of the keyword against each product's raw aliases,
    * lower-casing with Locale.US. A product is added once, at its first matching alias, and
    * results keep cached-list order. For example, "ger" matches "Germany" but not "East Germany".
    * An empty keyword matches every product with at least one non-null alias.
    */
   public static ArrayList searchByDisplayNameFallback(String keyword, ProductListState cacheState) {
      ArrayList matchedProducts = new ArrayList();
      String keywordLower = keyword.toLowerCase(Locale.US);
      Iterator productIterator = cacheState.items.iterator();

      while (productIterator.hasNext()) {
         CachedOptionGroup product = (CachedOptionGroup) productIterator.next();
         Iterator aliasIterator = product.country.getAliases().iterator();

         while (aliasIterator.hasNext()) {
            String display = (String) aliasIterator.next();
            if (display != null && display.toLowerCase(Locale.US).startsWith(keywordLower)) {
               matchedProducts.add(product);
               break;
            }
         }
      }

      if (!matchedProducts.isEmpty()) {
         logInfo(String.format(
               "searchProductsByDisplayName - fallback_hit, keyword=%s, results_count=%d", keyword, matchedProducts.size()));
      } else {
         logInfo("searchProductsByDisplayName - no_results, keyword=" + keyword);
      }

      return matchedProducts;
   }

   /**
    * Merges new products into the current list by id. Current products keep their order, the first
    * occurrence wins, and unseen new products are appended. Each display name of a new product
    * that the kept product lacks (ignoring case) is added with addAlias, which changes existing
    * objects in place, and yields an index entry with the list position and alias position. For
    * example, current [A, B] and new [B with "Foo", C with "X"] give [A, B, C] with entries (B,
    * "Foo", 1, …) and (C, "X", 2, …). Products without an id are dropped.
    */
   public static MergeResult mergeProductLists(List currentProds, ArrayList newProducts) {
      // A null current list is treated as empty.
      List sourceProducts = currentProds == null ? new ArrayList() : currentProds;

      HashMap mergedProductMap = new HashMap();
      ArrayList orderedKeys = new ArrayList();
      HashMap keyToIndex = new HashMap();

      for (Object item : sourceProducts) {
         CachedOptionGroup existing = (CachedOptionGroup) item;
         // Skips nulls, empty ids and repeated ids, so each id appears once and keeps its first
         // position.
         if (existing != null && existing.id != null && !existing.id.isEmpty() && !mergedProductMap.containsKey(existing.id)) {
            mergedProductMap.put(existing.id, existing);
            orderedKeys.add(existing.id);
            keyToIndex.put(existing.id, orderedKeys.size() - 1);
         }
      }

      ArrayList newEntries = new ArrayList();
      for (Object item : newProducts) {
         CachedOptionGroup np = (CachedOptionGroup) item;
         if (np == null || np.id == null || np.id.isEmpty()) {
            continue;
         }

         boolean exists = mergedProductMap.containsKey(np.id);
         if (!exists) {
            mergedProductMap.put(np.id, np);
            orderedKeys.add(np.id);
            keyToIndex.put(np.id, orderedKeys.size() - 1);
         }
         CachedOptionGroup target = (CachedOptionGroup) mergedProductMap.get(np.id);

         for (Object aliasItem : getDisplayNames(np)) {
            String alias = (String) aliasItem;
            // For an existing product, aliases it already has are skipped; all of a new product's
            // own names pass because exists is false.
            if (exists && containsIgnoreCase(alias, target.country.getAliases())) {
               continue;
            }
            target.addAlias(alias);

            Country country = target.country;
            ArrayList aliases = country.getAliases();
            // subIndex is the position of the first alias equal to this one ignoring case. If none
            // is found, the last alias position is used, or 0 for an empty list.
            int subIndex = -1;
            if (alias != null) {
               for (int i = 0; i < aliases.size(); ++i) {
                  String existingAlias = (String) aliases.get(i);
                  if (existingAlias != null && existingAlias.equalsIgnoreCase(alias)) {
                     subIndex = i;
                     break;
                  }
               }
            }
            if (subIndex < 0) {
               subIndex = Math.max(0, country.getAliases().size() - 1);
            }
            Integer indexObj = (Integer) keyToIndex.get(np.id);
            // Every id placed in mergedProductMap above is also placed in keyToIndex; a missing
            // one falls back to 0.
            int index = indexObj == null ? 0 : indexObj;
            newEntries.add(new DataPlanIndexEntry(np.id, alias, index, subIndex));
         }
      }

      ArrayList mergedProducts = new ArrayList();
      for (Object key : orderedKeys) {
         CachedOptionGroup merged = (CachedOptionGroup) mergedProductMap.get((String) key);
         if (merged != null) {
            mergedProducts.add(merged);
         }
      }

      // Positions are recomputed from the final merged list, and each entry's index is rewritten
      // to match, defaulting to 0 for an id not found.
      HashMap keyToNewIndex = new HashMap();
      for (int i = 0; i < mergedProducts.size(); i++) {
         CachedOptionGroup merged = (CachedOptionGroup) mergedProducts.get(i);
         if (merged == null || merged.id == null || merged.id.isEmpty()) {
            continue;
         }
         keyToNewIndex.put(merged.id, i);
      }

      ArrayList adjustedEntries = new ArrayList();

      for (Object item : newEntries) {
         DataPlanIndexEntry entry = (DataPlanIndexEntry) item;
         if (entry == null) {
            continue;
         }

         Integer newIndexObj = (Integer) keyToNewIndex.get(entry.regionKey);
         int newIndex = newIndexObj == null ? 0 : newIndexObj;
         adjustedEntries.add(new DataPlanIndexEntry(entry.regionKey, entry.displayName, newIndex, entry.subIndex));
      }

      return new MergeResult(mergedProducts, adjustedEntries);
   }

   /**
    * A null value gives false; null list elements are skipped.
    */
   public static boolean containsIgnoreCase(String value, ArrayList list) {
      if (value == null) return false;
      for (Object item : list) {
         String s = (String) item;
         if (s != null && s.equalsIgnoreCase(value)) {
            return true;
         }
      }
      return false;
   }

   /**
    * Collects trimmed, non-empty aliases with case-insensitive duplicates removed, keeping the
    * first spelling and the order. When none remain, it falls back to the trimmed primary alias.
    * For example, [" France", "FRANCE", null, ""] gives ["France"].
    */
   public static ArrayList getDisplayNames(CachedOptionGroup product) {
      ArrayList productDisplayNames = new ArrayList();
      Iterator aliasIterator = product.country.getAliases().iterator();

      while (aliasIterator.hasNext()) {
         String alias = (String) aliasIterator.next();
         if (alias != null) {
            String aliasName = alias.trim();
            if (!aliasName.isEmpty() && !containsIgnoreCase(aliasName, productDisplayNames)) {
               productDisplayNames.add(aliasName);
            }
         }
      }

      if (productDisplayNames.isEmpty()) {
         String primaryAlias = product.country.getPrimaryAlias().trim();
         if (!primaryAlias.isEmpty()) {
            productDisplayNames.add(primaryAlias);
         }
      }

      return productDisplayNames;
   }

   /**
    * Reads the product cache if its entry is younger than 691,200,000 ms (eight days). It restores
    * lastUpdated from "updated_at", lower-cases each "total_counts" key into index, and parses
    * each product, dropping null results. A missing, empty or unreadable entry yields an empty
    * state, and a parse error midway keeps what was read so far. Returns an empty state without
    * reading while instance is null.
    */
   public static ProductListState loadProductCache() {
      ProductListState result = new ProductListState();
      if (instance == null) {
         return result;
      } else {
         synchronized (productLock) {
            try {
               long cacheExpiryMs = 691200000L;
               String jsonStr = CacheManager.getIfFreshSuffixed(cacheExpiryMs, "data_products_", "ESIM_PRODUCTS");
               if (jsonStr != null && !jsonStr.isEmpty()) {
                  JSONObject root = new JSONObject(jsonStr);
                  result.lastUpdated = root.optLong("updated_at", 0L);
                  JSONObject countsJson = root.optJSONObject("total_counts");
                  if (countsJson != null) {
                     JSONArray names = countsJson.names();
                     if (names != null) {
                        for (int i = 0; i < names.length(); ++i) {
                           String name = names.optString(i, "");
                           if (!name.isEmpty()) {
                              result.index.put(name.toLowerCase(Locale.US), countsJson.optInt(name, 0));
                           }
                        }
                     }
                  }

                  JSONArray products = root.optJSONArray("products");
                  if (products != null) {
                     for (int i = 0; i < products.length(); ++i) {
                        CachedOptionGroup p = CachedOptionGroup.fromJson(products.optJSONObject(i));
                        if (p != null) {
                           result.items.add(p);
                        }
                     }
                  }
               }
            } catch (Exception e) {
               AnalyticsLogger.reportException(e);
            }

            return result;
         }
      }
   }

   /**
    * Writes the products (skipping nulls), the counts, lastUpdated and the product count as one
    * JSON object; loadProductCache does not read "count". Does nothing while instance is null, and
    * errors are reported, not thrown.
    */
   public static void saveProductCache(ProductListState cache) {
      if (instance == null) {
         return;
      }
      synchronized (productLock) {
         try {
            JSONArray productArray = new JSONArray();
            Iterator productIterator = cache.items.iterator();

            while (productIterator.hasNext()) {
               CachedOptionGroup p = (CachedOptionGroup) productIterator.next();
               if (p != null) {
                  productArray.put(p.toJson());
               }
            }

            JSONObject totalCountsJson = new JSONObject();
            Iterator countIterator = cache.index.entrySet().iterator();

            Map.Entry entry;
            while (countIterator.hasNext()) {
               entry = (Map.Entry) countIterator.next();
               totalCountsJson.put((String) entry.getKey(), entry.getValue());
            }

            JSONObject root = new JSONObject();
            root.put("products", productArray);
            root.put("total_counts", totalCountsJson);
            root.put("updated_at", cache.lastUpdated);
            root.put("count", cache.items.size());
            CacheManager.putWithSuffix("data_products_", "ESIM_PRODUCTS", root.toString());
         } catch (Exception e) {
            AnalyticsLogger.reportException(e);
         }
      }
   }

   /** The cached product list (an empty state when nothing is stored). */
   public static ProductListState loadProducts() {
      return loadProductCache();
   }

   /** True when the cached list holds products and is still fresh. */
   public static boolean hasValidProducts(ProductListState state) {
      return state != null && state.items != null && !state.items.isEmpty() && isCacheFresh(state);
   }

   /**
    * The cache is stale when lastUpdated is unset or at least 604,800,000 ms (seven days) old.
    * Otherwise it is fresh if the user's product check is skipped. If not, it is stale as soon as
    * any non-null product has a status that AppUtils.isStale accepts. An empty list counts as
    * fresh here, and hasValidProducts adds the non-empty check. For example, a list stamped three
    * days ago with no status flagged gives true.
    */
   public static boolean isCacheFresh(ProductListState state) {
      long expiryMs = 604800000;
      if (state.lastUpdated <= 0 || System.currentTimeMillis() - state.lastUpdated >= expiryMs) {
         return false;
      } else {
         if (!UserInfo.instance.isProductCheckSkipped()) {
            Iterator productIterator = state.items.iterator();

            CachedOptionGroup item;
            do {
               if (!productIterator.hasNext()) {
                  return true;
               }

               item = (CachedOptionGroup) productIterator.next();
            } while (item == null || !AppUtils.isStale(item.status));

            return false;
         } else {
            return true;
         }
      }
   }

   /**
    * Passes the listener the first cached product, in list order, that has an option with this
    * productId. It passes null when the cache is not fresh, the id is null or empty, no option
    * matches (also reported as an error), or an exception occurs.
    */
   public static void findProductForOption(String productId, ProductsListener listener) {
      try {
         ProductListState cahceState = loadProductCache();
         if (!isCacheFresh(cahceState)) {
            listener.onProductsAvailable(null);
            return;
         }

         if (productId != null && !productId.isEmpty()) {
            Iterator productIterator = cahceState.items.iterator();

            while (productIterator.hasNext()) {
               CachedOptionGroup product = (CachedOptionGroup) productIterator.next();
               if (product != null && product.options != null && !product.options.isEmpty()) {
                  Iterator optionIterator = product.options.iterator();

                  while (optionIterator.hasNext()) {
                     ProductOption productCatalogEntity = (ProductOption) optionIterator.next();
                     if (productCatalogEntity != null && productId.equals(productCatalogEntity.productId)) {
                        listener.onProductsAvailable(product);
                        return;
                     }
                  }
               }
            }

            AnalyticsLogger.getInstance().reportError(new IllegalStateException("ProductId not found in payload options: " + productId));
            listener.onProductsAvailable(null);
            return;
         }

         listener.onProductsAvailable(null);
      } catch (Exception e) {
         AnalyticsLogger.reportException(e);
         listener.onProductsAvailable(null);
      }

   }

   /**
    * Trims and lower-cases with Locale.US so keys match regardless of case or device locale; null
    * becomes "".
    */
   public static String normalizeKey(String value) {
      return value == null ? "" : value.trim().toLowerCase(Locale.US);
   }

   /**
    * For example, " ESIM_TAB_Regional " becomes "regional"; other keys come back trimmed and
    * lower-cased but otherwise unchanged.
    */
   public static String normalizeTabKey(String tabKey) {
      if (tabKey == null) {
         return "";
      } else {
         String normalized = tabKey.trim().toLowerCase(Locale.US);
         switch (normalized) {
         case "esim_tab_local":
            return "local";
         case "esim_tab_regional":
            return "regional";
         case "esim_tab_global":
            return "global";
         default:
            return normalized;
         }
      }
   }

   /**
    * Accepts two value shapes per key: an object with "has_result" (default true) and "updated_at"
    * (default 0), or a bare boolean with timestamp 0. Keys are normalized, blank ones are skipped,
    * and keys that normalize alike overwrite each other. Malformed JSON yields whatever was parsed
    * before the error. loadSearchResultMap later drops entries stamped 0.
    */
   public static HashMap parseSearchResultMap(String json) {
      HashMap parsedMap = new HashMap();
      if (json != null && !json.isEmpty()) {
         try {
            JSONObject root = new JSONObject(json);
            JSONArray names = root.names();
            if (names != null) {
               for (int i = 0; i < names.length(); ++i) {
                  String rawKey = names.optString(i, "");
                  String key = normalizeKey(rawKey);
                  if (!key.isEmpty()) {
                     JSONObject infoJson = root.optJSONObject(rawKey);
                     CacheStamp info = infoJson != null ? new CacheStamp(infoJson.optBoolean(
                           "has_result", true), infoJson.optLong("updated_at", 0L)) : new CacheStamp(root.optBoolean(
                           rawKey, true), 0L);
                     parsedMap.put(key, info);
                  }
               }
            }
         } catch (Exception ignored) {
         }

         return parsedMap;
      } else {
         return parsedMap;
      }
   }

   /**
    * Writes each entry as an object with "has_result" from isFresh and "updated_at" from timestamp
    * under its normalized key, the shape parseSearchResultMap reads back. Blank keys and null
    * values are skipped.
    */
   public static JSONObject toSearchResultJson(HashMap map) {
      JSONObject root = new JSONObject();

      try {
         Iterator entryIterator = map.entrySet().iterator();

         while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            String key = normalizeKey((String) entry.getKey());
            CacheStamp info = (CacheStamp) entry.getValue();
            if (!key.isEmpty() && info != null) {
               JSONObject infoJson = new JSONObject();
               infoJson.put("has_result", info.isFresh);
               infoJson.put("updated_at", info.timestamp);
               root.put(key, infoJson);
            }
         }
      } catch (Exception ignored) {
      }

      return root;
   }

   public static void logInfo(String message) {
      LogHelper.appendAndLog(new StringBuilder("EsimProductsDataStoreManager: "), message);
   }

   /**
    * Emits one entry per display name: index is the product's position in products, and subIndex
    * is the name's position in getDisplayNames. Skipped products still use up a position, so index
    * stays equal to the list position that searchAppSearch reads back. For example, [null, P with
    * names "Japan" and "Nippon"] gives (P, "Japan", 1, 0) and (P, "Nippon", 1, 1).
    */
   public static ArrayList buildIndexEntries(ArrayList products) {
      ArrayList indexEntries = new ArrayList();

      for (int i = 0; i < products.size(); ++i) {
         CachedOptionGroup product = (CachedOptionGroup) products.get(i);
         if (product != null && product.id != null && !product.id.isEmpty()) {
            ArrayList names = getDisplayNames(product);

            for (int j = 0; j < names.size(); ++j) {
               String displayName = (String) names.get(j);
               if (displayName != null && !displayName.trim().isEmpty()) {
                  indexEntries.add(new DataPlanIndexEntry(product.id, displayName, i, j));
               }
            }
         }
      }

      return indexEntries;
   }
}
