/*
 * Builds the four eSIM introduction pages once, in the constructor, and publishes them through
 * pages. The third page's drawable, title and first description depend on the free-plan check, and
 * a null repository selects the paid variants. Each entry lists a drawable, a title and three
 * description string ids, and 0 marks a description the adapter hides.
 */
package app.onboarding.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pelrenor.app.models.UserInfo;

import java.util.ArrayList;

import app.layout.LayoutSpec;

import app.rates.PackageRepository;

public final class IntroViewModel extends ViewModel {

    /**
     * Holds the page list set once below; observers receive it when they subscribe.
     */
    public final MutableLiveData pages = new MutableLiveData();

    public IntroViewModel(PackageRepository packageRepository) {
        // List order is page order: the adapter gives index 1 its own padding, and the page-two
        // and page-three description ids match entries in IntroViewHolder's highlight table.
        ArrayList pageList = new ArrayList();
        
        // Page 1
        pageList.add(new LayoutSpec(
                com.pelrenor.app.R.drawable.ic_esim_introduction_phone,
                com.pelrenor.app.R.string.esim_intro_page_1_title,
                com.pelrenor.app.R.string.esim_intro_page_1_desc_1,
                com.pelrenor.app.R.string.esim_intro_page_1_desc_2,
                0));
        
        // Page 2
        pageList.add(new LayoutSpec(
                com.pelrenor.app.R.drawable.ic_esim_introduction_driving,
                com.pelrenor.app.R.string.esim_intro_page_2_title,
                com.pelrenor.app.R.string.esim_intro_page_2_desc_1,
                com.pelrenor.app.R.string.esim_intro_page_2_desc_2,
                com.pelrenor.app.R.string.esim_intro_page_2_desc_3));
        
        // Page 3 — parametrized by free/paid plan
        boolean isFreePlan = packageRepository != null && ((UserInfo) packageRepository).isFreePlan();
        // The three resources are chosen together, so the title, text and image of page three
        // always belong to the same plan variant.
        int page3TitleRes, page3Desc1Res, page3ImageRes;
        if (isFreePlan) {
            page3TitleRes = com.pelrenor.app.R.string.esim_intro_page_3_title_free;
            page3Desc1Res = com.pelrenor.app.R.string.esim_intro_page_3_desc_1_free;
            page3ImageRes = com.pelrenor.app.R.drawable.ic_gift_with_badge;
        } else {
            page3TitleRes = com.pelrenor.app.R.string.esim_intro_page_3_title_paid;
            page3Desc1Res = com.pelrenor.app.R.string.esim_intro_page_3_desc_1_paid;
            page3ImageRes = com.pelrenor.app.R.drawable.ic_wallet_with_badge;
        }
        // Page three has one description; the zeros hide the second and third description views.
        pageList.add(new LayoutSpec(
                page3ImageRes,
                page3TitleRes,
                page3Desc1Res,
                0,
                0));
        
        // Page 4
        pageList.add(new LayoutSpec(
                com.pelrenor.app.R.drawable.ic_esim_introduction_rocket,
                com.pelrenor.app.R.string.esim_intro_page_4_title,
                com.pelrenor.app.R.string.esim_intro_page_4_desc_1,
                com.pelrenor.app.R.string.esim_intro_page_4_desc_2,
                0));

        // setValue must be called on the main thread and stores the list for all current and later
        // observers.
        pages.setValue(pageList);
    }
}
