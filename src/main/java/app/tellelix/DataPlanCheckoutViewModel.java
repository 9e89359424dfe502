/*
 * View model for the data plan checkout screen; it holds LiveData streams that the activity
 * observes and seeds two of them from app-wide state. The constructor stores the free-plan flag in
 * balance and the FAQ items in networkStatus. It then starts a product lookup for the given id,
 * but only when the task dispatcher has a cache. findMatchingItem picks one option out of a cached
 * group by product id.
 */
package app.tellelix;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import esim.CachedOptionGroup;
import esim.ProductOption;

import app.cache2.ProductCacheCallback;
import app.cache2.TaskDispatcher;

import app.esim2.EsimProductsDataStoreManager;

import app.faq.FaqData;

import com.pelrenor.app.models.UserInfo;



import java.util.ArrayList;
import java.util.Iterator;

public final class DataPlanCheckoutViewModel extends ViewModel
{
  public final MutableLiveData balance;
  public final UserInfo appConfig;
  public final MutableLiveData errors;
  public final MutableLiveData networkStatus;
  public final MutableLiveData purchase;
  public final MutableLiveData state = new MutableLiveData();
  
  public DataPlanCheckoutViewModel(String paramString)
  {
    Object localObject = new MutableLiveData();
    errors = ((MutableLiveData)localObject);
    localObject = new MutableLiveData();
    balance = ((MutableLiveData)localObject);
    localObject = new MutableLiveData();
    networkStatus = ((MutableLiveData)localObject);
    localObject = new MutableLiveData();
    purchase = ((MutableLiveData)localObject);
    TaskDispatcher cacheManager = TaskDispatcher.getInstance();
    localObject = UserInfo.instance;
    appConfig = ((UserInfo)localObject);
    balance.setValue(appConfig.isFreePlan());
    networkStatus.setValue(FaqData.buildFaqItems());
    localObject = new Column(this, paramString, false, 29);
    // The lookup result arrives through ProductCacheCallback, which receives the dispatcher, the
    // id and the object built above. When there is no cache, nothing is requested and the
    // constructor sets nothing further.
    if (cacheManager.getCache() != null) {
      EsimProductsDataStoreManager.findProductForOption(paramString, new ProductCacheCallback(cacheManager, paramString, (Column)localObject, 0));
    }
  }
  
  // Returns the option with the given product id, else the first option.
  public static ProductOption findMatchingItem(CachedOptionGroup paramCachedOptionGroup, String paramString)
  {
    ArrayList localArrayList = paramCachedOptionGroup.options;
    if ((localArrayList != null) && (!localArrayList.isEmpty()))
    {
      // Null entries are skipped, and a null or empty id goes straight to the first option. For
      // example, with ids [A, B], "B" gives B and "C" gives A; a null or empty options list gives
      // null.
      if ((paramString != null) && (!paramString.isEmpty()))
      {
        Iterator localIterator = localArrayList.iterator();
        while (localIterator.hasNext())
        {
          ProductOption localProductOption = (ProductOption)localIterator.next();
          if ((localProductOption != null) && (paramString.equals(localProductOption.productId))) {
            return localProductOption;
          }
        }
      }
      return (ProductOption)localArrayList.get(0);
    }
    return null;
  }
}
