/*
 * Resolves a layout id and an inflated root view to a new binding object for 166 layouts, and
 * answers the reverse name lookups that an androidx.databinding DataBinderMapper provides.
 * getDataBinder first turns the layout id into a dense number from 1 to 166 through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then picks one of four helper switches by that number's block of
 * 50, and the helper checks the view's tag against one expected string before constructing the
 * binding class. getLayoutId maps a tag string back to its layout value through LayoutTagLookup,
 * and convertBrIdToString maps a small integer to a name through BrIdNameLookup. The constants and
 * tables must stay in step: each layout needs a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the helper its number selects, and a tag entry in
 * LayoutTagLookup.
 */
package com.velviria.almanac.fate;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.fate.databinding.BaziLiunianLiuyueBinderBindingImpl;
import com.velviria.almanac.fate.databinding.BaziLiunianLiuyueBinderItemBindingImpl;
import com.velviria.almanac.fate.databinding.BaziYunshiActivityMainBindingImpl;
import com.velviria.almanac.fate.databinding.FateActivityBaZiMingGeBindingImpl;
import com.velviria.almanac.fate.databinding.FateActivityBaZiYinYuanBindingImpl;
import com.velviria.almanac.fate.databinding.FateActivityBaziVipBindingImpl;
import com.velviria.almanac.fate.databinding.FateActivityBusinessBindingImpl;
import com.velviria.almanac.fate.databinding.FateActivityDaYunBindingImpl;
import com.velviria.almanac.fate.databinding.FateActivityHealthBindingImpl;
import com.velviria.almanac.fate.databinding.FateActivityParentBindingImpl;
import com.velviria.almanac.fate.databinding.FateActivityQuestionAnswerBindingImpl;
import com.velviria.almanac.fate.databinding.FateActivityTestBindingImpl;
import com.velviria.almanac.fate.databinding.FateActivityWealthBindingImpl;
import com.velviria.almanac.fate.databinding.FateAdapterDayunItemBindingImpl;
import com.velviria.almanac.fate.databinding.FateAdapterLiunianFullItemBindingImpl;
import com.velviria.almanac.fate.databinding.FateAdapterLiunianFullSubitemBindingImpl;
import com.velviria.almanac.fate.databinding.FateAdapterLiunianItemBindingImpl;
import com.velviria.almanac.fate.databinding.FateAdapterLiuriItemBindingImpl;
import com.velviria.almanac.fate.databinding.FateAdapterLiushiItemBindingImpl;
import com.velviria.almanac.fate.databinding.FateAdapterLiuyueItemBindingImpl;
import com.velviria.almanac.fate.databinding.FateAdapterMonthYunBindingImpl;
import com.velviria.almanac.fate.databinding.FateAdapterMoreTabItemBindingImpl;
import com.velviria.almanac.fate.databinding.FateAdapterWeekYunBindingImpl;
import com.velviria.almanac.fate.databinding.FateBaziVipProductBindingImpl;
import com.velviria.almanac.fate.databinding.FateBinderCardsBindingImpl;
import com.velviria.almanac.fate.databinding.FateBinderCardsMenuBindingImpl;
import com.velviria.almanac.fate.databinding.FateBlockBaziPaipanBindingImpl;
import com.velviria.almanac.fate.databinding.FateFragmentDayTabBindingImpl;
import com.velviria.almanac.fate.databinding.FateFragmentMainBindingImpl;
import com.velviria.almanac.fate.databinding.FateFragmentMonthTabBindingImpl;
import com.velviria.almanac.fate.databinding.FateFragmentWeekTabBindingImpl;
import com.velviria.almanac.fate.databinding.FateFragmentYearTabBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderBusinessAfterBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderBusinessAnalysisBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderBusinessCongenitalPowerBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderBusinessCreateBusinessBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderBusinessGoodPeopleBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderBusinessIndustryAnalysisBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderBusinessJieduBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderBusinessLockBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderBusinessPatternBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayChartBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayShichenBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayTagBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayYunBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayunHeaderBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayunJieduBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderDayunLockBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderGuaHeadBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderHealthAnalysisBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderHealthLockBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderHealthSummaryBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderLiunianBujvBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderLiunianEmotionBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderLiunianSyntheticalBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMinggeGejvBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMinggeHeaderBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMinggeJieduBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMonthAnalysisBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMonthChartBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMonthDescContentBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMonthDescHeadBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMonthDescSubContentBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMonthQuestionBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMonthScoreBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderMonthYunBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderParentChildBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderParentChildItemBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderParentFatherBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderParentLockBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderParentMotherBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderParentSummaryBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderQuestionDecBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderQuestionEmotionBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderTenquestionHeadBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderTodayKaiyunBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderTodayMultipleBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderTodayScoreBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderWealthAnalysisBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderWealthCongenitalBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderWealthInvestmentBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderWealthLockBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderWealthPatternBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderWealthProductWealthBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderWealthStageBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderWealthSummaryBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderWeekChartBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanAnalysisBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanCongenitalAnalysisBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanCongenitalZhengyuanBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanEssayChangeBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanEssayZhengyuanBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanJieduBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanLockBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanMarriageAfterBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanMarriageAfterLiveBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanMarriageBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanNatureAnalysisBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanPeachBindingImpl;
import com.velviria.almanac.fate.databinding.FateHolderYinyuanSummarizeBindingImpl;
import com.velviria.almanac.fate.databinding.FateItemMonthDescZangganBindingImpl;
import com.velviria.almanac.fate.databinding.FateLayoutBlockDayunBindingImpl;
import com.velviria.almanac.fate.databinding.FateLayoutBlockLiunianBindingImpl;
import com.velviria.almanac.fate.databinding.FateLayoutWuxingAnalysisBindingImpl;
import com.velviria.almanac.fate.databinding.FateMainTabItemBindingImpl;
import com.velviria.almanac.fate.databinding.FateTabItemBindingImpl;
import com.velviria.almanac.fate.databinding.FateViewBaziTableBindingImpl;
import com.velviria.almanac.fate.databinding.FateWeekTabItemBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiBlockBaziPaipanBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiBlockDayunPaipanBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiBlockReportBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiFragmentAnalyseCaiyunBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiFragmentAnalyseCauseBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiFragmentAnalyseHealthBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiFragmentAnalyseMarriageBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiFragmentAnalyseMinggeBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiFragmentDympDayunBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiFragmentMgxjBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiFragmentMingpanBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiFragmentSsxjBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseBzGejuBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseBzJieduBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseBzJieduShishenBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseBzJieduXysBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseBzJieduXysImgBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseBzPpBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseBzPpQidayunBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunBzBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunGejuBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunGejuPyramidBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunInvestBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunInvestImgBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunRoadBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunStageBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunStageDayunBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCaiyunXiantianBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCauseBusinessBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCauseBzBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCauseCreateBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCauseGejuBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCauseGuirenBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCauseGuirenImgBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCauseHoutianBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCauseHoutianShiShenBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCausePowerBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseCommonBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseHealthBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseMarriageBzBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseMarriageGanqingBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseMarriagePeachBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseMarriagePeachShiyiBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseMarriageShiyiBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseMarriageXiantianBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseMarriageZhengyuanBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemAnalyseMarriageZhengyuanYearBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemBzppDayunBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemBzppLiunianBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemBzppLiuyueBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemDympDayunBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemDympDayunQidayunBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemDympMonthAnalyseBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemDympMonthBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiItemDympYearAnalyseBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiFragmentMingpanBlockDaYunBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiFragmentMingpanBlockLiuNianBindingImpl;
import com.velviria.almanac.fate.databinding.YunshiFragmentMingpanBlockWuXingBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state is static and final: the LAYOUT_ numbers, the SparseIntArray filled by the static
 * block below, and the two nested holder classes. Instances carry no fields of their own, so every
 * instance answers every call the same way. The static block runs once, when the class is
 * initialized, so INTERNAL_LAYOUT_ID_LOOKUP is already full before any instance method can run.
 * After initialization, no method in this class writes to any of the tables; they are only read.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Numbering starts at 1, not 0, because getDataBinder treats a lookup result of 0 as "not one of
   * these layouts", and SparseIntArray.get returns 0 for a missing key. A constant set to 0 would
   * make its layout unreachable even with a put and a case. The values run without gaps up to 166,
   * and each value fixes which helper must hold its case: value n belongs in
   * internalGetViewDataBinding((n - 1) / 50), so this one belongs in the first helper.
   */
  private static final int LAYOUT_BAZILIUNIANLIUYUEBINDER = 1;

  /**
   * Each LAYOUT_ field is a compile-time constant, which is what lets the helpers use it as a case
   * label. The helper is chosen only by value, so if two constants shared a value and both cases
   * sat in the helper that value selects, that switch would have duplicate labels and would not
   * compile. A case placed in any other helper compiles, but getDataBinder never routes its number
   * there, so it is never reached.
   */
  private static final int LAYOUT_BAZILIUNIANLIUYUEBINDERITEM = 2;

  private static final int LAYOUT_BAZIYUNSHIACTIVITYMAIN = 3;

  private static final int LAYOUT_FATEACTIVITYBAZIMINGGE = 4;

  private static final int LAYOUT_FATEACTIVITYBAZIYINYUAN = 5;

  private static final int LAYOUT_FATEACTIVITYBAZIVIP = 6;

  private static final int LAYOUT_FATEACTIVITYBUSINESS = 7;

  private static final int LAYOUT_FATEACTIVITYDAYUN = 8;

  private static final int LAYOUT_FATEACTIVITYHEALTH = 9;

  private static final int LAYOUT_FATEACTIVITYPARENT = 10;

  private static final int LAYOUT_FATEACTIVITYQUESTIONANSWER = 11;

  private static final int LAYOUT_FATEACTIVITYTEST = 12;

  private static final int LAYOUT_FATEACTIVITYWEALTH = 13;

  private static final int LAYOUT_FATEADAPTERDAYUNITEM = 14;

  private static final int LAYOUT_FATEADAPTERLIUNIANFULLITEM = 15;

  private static final int LAYOUT_FATEADAPTERLIUNIANFULLSUBITEM = 16;

  private static final int LAYOUT_FATEADAPTERLIUNIANITEM = 17;

  private static final int LAYOUT_FATEADAPTERLIURIITEM = 18;

  private static final int LAYOUT_FATEADAPTERLIUSHIITEM = 19;

  private static final int LAYOUT_FATEADAPTERLIUYUEITEM = 20;

  private static final int LAYOUT_FATEADAPTERMONTHYUN = 21;

  private static final int LAYOUT_FATEADAPTERMORETABITEM = 22;

  private static final int LAYOUT_FATEADAPTERWEEKYUN = 23;

  private static final int LAYOUT_FATEBAZIVIPPRODUCT = 24;

  private static final int LAYOUT_FATEBINDERCARDS = 25;

  private static final int LAYOUT_FATEBINDERCARDSMENU = 26;

  private static final int LAYOUT_FATEBLOCKBAZIPAIPAN = 27;

  private static final int LAYOUT_FATEFRAGMENTDAYTAB = 28;

  private static final int LAYOUT_FATEFRAGMENTMAIN = 29;

  private static final int LAYOUT_FATEFRAGMENTMONTHTAB = 30;

  private static final int LAYOUT_FATEFRAGMENTWEEKTAB = 31;

  private static final int LAYOUT_FATEFRAGMENTYEARTAB = 32;

  private static final int LAYOUT_FATEHOLDERBUSINESSAFTER = 33;

  private static final int LAYOUT_FATEHOLDERBUSINESSANALYSIS = 34;

  private static final int LAYOUT_FATEHOLDERBUSINESSCONGENITALPOWER = 35;

  private static final int LAYOUT_FATEHOLDERBUSINESSCREATEBUSINESS = 36;

  private static final int LAYOUT_FATEHOLDERBUSINESSGOODPEOPLE = 37;

  private static final int LAYOUT_FATEHOLDERBUSINESSINDUSTRYANALYSIS = 38;

  private static final int LAYOUT_FATEHOLDERBUSINESSJIEDU = 39;

  private static final int LAYOUT_FATEHOLDERBUSINESSLOCK = 40;

  private static final int LAYOUT_FATEHOLDERBUSINESSPATTERN = 41;

  private static final int LAYOUT_FATEHOLDERDAYCHART = 42;

  private static final int LAYOUT_FATEHOLDERDAYSHICHEN = 43;

  private static final int LAYOUT_FATEHOLDERDAYTAG = 44;

  private static final int LAYOUT_FATEHOLDERDAYYUN = 45;

  private static final int LAYOUT_FATEHOLDERDAYUNHEADER = 46;

  private static final int LAYOUT_FATEHOLDERDAYUNJIEDU = 47;

  private static final int LAYOUT_FATEHOLDERDAYUNLOCK = 48;

  private static final int LAYOUT_FATEHOLDERGUAHEAD = 49;

  /**
   * Last number of the first block, so its case closes the switch in internalGetViewDataBinding0.
   * Inserting a new constant anywhere above this one and shifting the later numbers up by one
   * would move this layout to 51. Its case would then have to move into
   * internalGetViewDataBinding1, and the same shift would ripple across every later block
   * boundary.
   */
  private static final int LAYOUT_FATEHOLDERHEALTHANALYSIS = 50;

  /**
   * First number routed to internalGetViewDataBinding1. The put in the static block refers to this
   * constant by name, so changing the value here updates INTERNAL_LAYOUT_ID_LOOKUP by itself. The
   * position of the case label in a helper does not move by itself, so any change of value must be
   * checked against the (n - 1) / 50 rule.
   */
  private static final int LAYOUT_FATEHOLDERHEALTHLOCK = 51;

  private static final int LAYOUT_FATEHOLDERHEALTHSUMMARY = 52;

  private static final int LAYOUT_FATEHOLDERLIUNIANBUJV = 53;

  private static final int LAYOUT_FATEHOLDERLIUNIANEMOTION = 54;

  private static final int LAYOUT_FATEHOLDERLIUNIANSYNTHETICAL = 55;

  private static final int LAYOUT_FATEHOLDERMINGGEGEJV = 56;

  private static final int LAYOUT_FATEHOLDERMINGGEHEADER = 57;

  private static final int LAYOUT_FATEHOLDERMINGGEJIEDU = 58;

  private static final int LAYOUT_FATEHOLDERMONTHANALYSIS = 59;

  private static final int LAYOUT_FATEHOLDERMONTHCHART = 60;

  private static final int LAYOUT_FATEHOLDERMONTHDESCCONTENT = 61;

  private static final int LAYOUT_FATEHOLDERMONTHDESCHEAD = 62;

  private static final int LAYOUT_FATEHOLDERMONTHDESCSUBCONTENT = 63;

  private static final int LAYOUT_FATEHOLDERMONTHQUESTION = 64;

  private static final int LAYOUT_FATEHOLDERMONTHSCORE = 65;

  private static final int LAYOUT_FATEHOLDERMONTHYUN = 66;

  private static final int LAYOUT_FATEHOLDERPARENTCHILD = 67;

  private static final int LAYOUT_FATEHOLDERPARENTCHILDITEM = 68;

  private static final int LAYOUT_FATEHOLDERPARENTFATHER = 69;

  private static final int LAYOUT_FATEHOLDERPARENTLOCK = 70;

  private static final int LAYOUT_FATEHOLDERPARENTMOTHER = 71;

  private static final int LAYOUT_FATEHOLDERPARENTSUMMARY = 72;

  private static final int LAYOUT_FATEHOLDERQUESTIONDEC = 73;

  private static final int LAYOUT_FATEHOLDERQUESTIONEMOTION = 74;

  private static final int LAYOUT_FATEHOLDERTENQUESTIONHEAD = 75;

  private static final int LAYOUT_FATEHOLDERTODAYKAIYUN = 76;

  private static final int LAYOUT_FATEHOLDERTODAYMULTIPLE = 77;

  private static final int LAYOUT_FATEHOLDERTODAYSCORE = 78;

  private static final int LAYOUT_FATEHOLDERWEALTHANALYSIS = 79;

  private static final int LAYOUT_FATEHOLDERWEALTHCONGENITAL = 80;

  private static final int LAYOUT_FATEHOLDERWEALTHINVESTMENT = 81;

  private static final int LAYOUT_FATEHOLDERWEALTHLOCK = 82;

  private static final int LAYOUT_FATEHOLDERWEALTHPATTERN = 83;

  private static final int LAYOUT_FATEHOLDERWEALTHPRODUCTWEALTH = 84;

  private static final int LAYOUT_FATEHOLDERWEALTHSTAGE = 85;

  private static final int LAYOUT_FATEHOLDERWEALTHSUMMARY = 86;

  private static final int LAYOUT_FATEHOLDERWEEKCHART = 87;

  private static final int LAYOUT_FATEHOLDERYINYUANANALYSIS = 88;

  private static final int LAYOUT_FATEHOLDERYINYUANCONGENITALANALYSIS = 89;

  private static final int LAYOUT_FATEHOLDERYINYUANCONGENITALZHENGYUAN = 90;

  private static final int LAYOUT_FATEHOLDERYINYUANESSAYCHANGE = 91;

  private static final int LAYOUT_FATEHOLDERYINYUANESSAYZHENGYUAN = 92;

  private static final int LAYOUT_FATEHOLDERYINYUANJIEDU = 93;

  private static final int LAYOUT_FATEHOLDERYINYUANLOCK = 94;

  private static final int LAYOUT_FATEHOLDERYINYUANMARRIAGE = 95;

  private static final int LAYOUT_FATEHOLDERYINYUANMARRIAGEAFTER = 96;

  private static final int LAYOUT_FATEHOLDERYINYUANMARRIAGEAFTERLIVE = 97;

  private static final int LAYOUT_FATEHOLDERYINYUANNATUREANALYSIS = 98;

  private static final int LAYOUT_FATEHOLDERYINYUANPEACH = 99;

  /**
   * Last number of the second block: (100 - 1) / 50 = 99 / 50 = 1 with integer division, so its
   * case is the final one in internalGetViewDataBinding1. Every slot from 51 to 100 is taken, so
   * that helper has no free number left.
   */
  private static final int LAYOUT_FATEHOLDERYINYUANSUMMARIZE = 100;

  /**
   * First value handled by internalGetViewDataBinding2, and the first fate_ layout in that helper.
   * The helpers split purely by number, so this layout and LAYOUT_FATEHOLDERYINYUANSUMMARIZE at
   * 100 sit in different methods even though their names are neighbours in the list.
   */
  private static final int LAYOUT_FATEITEMMONTHDESCZANGGAN = 101;

  private static final int LAYOUT_FATELAYOUTBLOCKDAYUN = 102;

  private static final int LAYOUT_FATELAYOUTBLOCKLIUNIAN = 103;

  private static final int LAYOUT_FATELAYOUTWUXINGANALYSIS = 104;

  private static final int LAYOUT_FATEMAINTABITEM = 105;

  private static final int LAYOUT_FATETABITEM = 106;

  private static final int LAYOUT_FATEVIEWBAZITABLE = 107;

  private static final int LAYOUT_FATEWEEKTABITEM = 108;

  /**
   * First yunshi_ constant. The change of name prefix has no effect on routing: (109 - 1) / 50 =
   * 108 / 50 = 2, so it shares internalGetViewDataBinding2 with the fate_ layouts numbered 101 to
   * 108.
   */
  private static final int LAYOUT_YUNSHIBLOCKBAZIPAIPAN = 109;

  private static final int LAYOUT_YUNSHIBLOCKDAYUNPAIPAN = 110;

  private static final int LAYOUT_YUNSHIBLOCKREPORT = 111;

  private static final int LAYOUT_YUNSHIFRAGMENTANALYSECAIYUN = 112;

  private static final int LAYOUT_YUNSHIFRAGMENTANALYSECAUSE = 113;

  private static final int LAYOUT_YUNSHIFRAGMENTANALYSEHEALTH = 114;

  private static final int LAYOUT_YUNSHIFRAGMENTANALYSEMARRIAGE = 115;

  private static final int LAYOUT_YUNSHIFRAGMENTANALYSEMINGGE = 116;

  private static final int LAYOUT_YUNSHIFRAGMENTDYMPDAYUN = 117;

  private static final int LAYOUT_YUNSHIFRAGMENTMGXJ = 118;

  /**
   * The layout yunshi_fragment_mingpan has number 119, while the three
   * yunshi_fragment_mingpan_block layouts have 164 to 166. They are separate layouts with separate
   * tags and separate binding classes, and their cases sit in different helpers.
   */
  private static final int LAYOUT_YUNSHIFRAGMENTMINGPAN = 119;

  private static final int LAYOUT_YUNSHIFRAGMENTSSXJ = 120;

  private static final int LAYOUT_YUNSHIITEMANALYSEBZGEJU = 121;

  private static final int LAYOUT_YUNSHIITEMANALYSEBZJIEDU = 122;

  private static final int LAYOUT_YUNSHIITEMANALYSEBZJIEDUSHISHEN = 123;

  private static final int LAYOUT_YUNSHIITEMANALYSEBZJIEDUXYS = 124;

  private static final int LAYOUT_YUNSHIITEMANALYSEBZJIEDUXYSIMG = 125;

  private static final int LAYOUT_YUNSHIITEMANALYSEBZPP = 126;

  private static final int LAYOUT_YUNSHIITEMANALYSEBZPPQIDAYUN = 127;

  private static final int LAYOUT_YUNSHIITEMANALYSECAIYUNBZ = 128;

  private static final int LAYOUT_YUNSHIITEMANALYSECAIYUNGEJU = 129;

  private static final int LAYOUT_YUNSHIITEMANALYSECAIYUNGEJUPYRAMID = 130;

  private static final int LAYOUT_YUNSHIITEMANALYSECAIYUNINVEST = 131;

  private static final int LAYOUT_YUNSHIITEMANALYSECAIYUNINVESTIMG = 132;

  private static final int LAYOUT_YUNSHIITEMANALYSECAIYUNROAD = 133;

  private static final int LAYOUT_YUNSHIITEMANALYSECAIYUNSTAGE = 134;

  private static final int LAYOUT_YUNSHIITEMANALYSECAIYUNSTAGEDAYUN = 135;

  private static final int LAYOUT_YUNSHIITEMANALYSECAIYUNXIANTIAN = 136;

  private static final int LAYOUT_YUNSHIITEMANALYSECAUSEBUSINESS = 137;

  private static final int LAYOUT_YUNSHIITEMANALYSECAUSEBZ = 138;

  private static final int LAYOUT_YUNSHIITEMANALYSECAUSECREATE = 139;

  private static final int LAYOUT_YUNSHIITEMANALYSECAUSEGEJU = 140;

  private static final int LAYOUT_YUNSHIITEMANALYSECAUSEGUIREN = 141;

  private static final int LAYOUT_YUNSHIITEMANALYSECAUSEGUIRENIMG = 142;

  private static final int LAYOUT_YUNSHIITEMANALYSECAUSEHOUTIAN = 143;

  private static final int LAYOUT_YUNSHIITEMANALYSECAUSEHOUTIANSHISHEN = 144;

  private static final int LAYOUT_YUNSHIITEMANALYSECAUSEPOWER = 145;

  private static final int LAYOUT_YUNSHIITEMANALYSECOMMON = 146;

  private static final int LAYOUT_YUNSHIITEMANALYSEHEALTH = 147;

  private static final int LAYOUT_YUNSHIITEMANALYSEMARRIAGEBZ = 148;

  private static final int LAYOUT_YUNSHIITEMANALYSEMARRIAGEGANQING = 149;

  /**
   * Last value of the third block: (150 - 1) / 50 = 149 / 50 = 2, so its case is the final one in
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_YUNSHIITEMANALYSEMARRIAGEPEACH = 150;

  /**
   * First value of the fourth block: (151 - 1) / 50 = 150 / 50 = 3, so its case opens
   * internalGetViewDataBinding3. This layout's name differs from the one numbered 150 only by its
   * trailing shiyi, but the two sit in different helpers.
   */
  private static final int LAYOUT_YUNSHIITEMANALYSEMARRIAGEPEACHSHIYI = 151;

  private static final int LAYOUT_YUNSHIITEMANALYSEMARRIAGESHIYI = 152;

  private static final int LAYOUT_YUNSHIITEMANALYSEMARRIAGEXIANTIAN = 153;

  private static final int LAYOUT_YUNSHIITEMANALYSEMARRIAGEZHENGYUAN = 154;

  private static final int LAYOUT_YUNSHIITEMANALYSEMARRIAGEZHENGYUANYEAR = 155;

  private static final int LAYOUT_YUNSHIITEMBZPPDAYUN = 156;

  private static final int LAYOUT_YUNSHIITEMBZPPLIUNIAN = 157;

  private static final int LAYOUT_YUNSHIITEMBZPPLIUYUE = 158;

  private static final int LAYOUT_YUNSHIITEMDYMPDAYUN = 159;

  private static final int LAYOUT_YUNSHIITEMDYMPDAYUNQIDAYUN = 160;

  private static final int LAYOUT_YUNSHIITEMDYMPMONTH = 161;

  private static final int LAYOUT_YUNSHIITEMDYMPMONTHANALYSE = 162;

  /**
   * Last of the yunshi_item constants. In both the put list and the LayoutTagLookup map, its entry
   * is followed only by the three mingpan_block entries, matching this numbering.
   */
  private static final int LAYOUT_YUNSHIITEMDYMPYEARANALYSE = 163;

  /**
   * The three mingpan_block layouts get 164 to 166, after every yunshi_item layout, instead of
   * sitting next to LAYOUT_YUNSHIFRAGMENTMINGPAN at 119. Only the number matters to lookup. Their
   * placement decides only which helper holds their cases: (164 - 1) / 50 = 163 / 50 = 3.
   */
  private static final int LAYOUT_YUNSHIFRAGMENTMINGPANBLOCKDAYUN = 164;

  private static final int LAYOUT_YUNSHIFRAGMENTMINGPANBLOCKLIUNIAN = 165;

  /**
   * Highest number in use. A next constant would be 167, and (167 - 1) / 50 = 166 / 50 = 3 keeps
   * it in internalGetViewDataBinding3. Adding it therefore needs a constant, a put, a case in that
   * helper and a LayoutTagLookup entry, but no new branch in the switch in getDataBinder.
   */
  private static final int LAYOUT_YUNSHIFRAGMENTMINGPANBLOCKWUXING = 166;

  /**
   * Maps each R.layout id to this class's own LAYOUT_ number. The SparseIntArray sorts its keys
   * internally, so the order of the put calls below has no effect on lookups. A repeated key would
   * replace the earlier value instead of adding a second entry. The capacity of 166 equals the
   * number of put calls, so filling the table never makes it grow.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(166);

  static {
    // Keys are layout values, and values are this class's dense numbers. If a layout's key is
    // missing here, getDataBinder returns null for that layout even when a case for it exists
    // below. The lookup yields 0, and the greater-than-zero test fails before any helper runs.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_liunian_liuyue_binder, LAYOUT_BAZILIUNIANLIUYUEBINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_liunian_liuyue_binder_item, LAYOUT_BAZILIUNIANLIUYUEBINDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bazi_yunshi_activity_main, LAYOUT_BAZIYUNSHIACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_ba_zi_ming_ge, LAYOUT_FATEACTIVITYBAZIMINGGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_ba_zi_yin_yuan, LAYOUT_FATEACTIVITYBAZIYINYUAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_bazi_vip, LAYOUT_FATEACTIVITYBAZIVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_business, LAYOUT_FATEACTIVITYBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_da_yun, LAYOUT_FATEACTIVITYDAYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_health, LAYOUT_FATEACTIVITYHEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_parent, LAYOUT_FATEACTIVITYPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_question_answer, LAYOUT_FATEACTIVITYQUESTIONANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_test, LAYOUT_FATEACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_activity_wealth, LAYOUT_FATEACTIVITYWEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_adapter_dayun_item, LAYOUT_FATEADAPTERDAYUNITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_adapter_liunian_full_item, LAYOUT_FATEADAPTERLIUNIANFULLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_adapter_liunian_full_subitem, LAYOUT_FATEADAPTERLIUNIANFULLSUBITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_adapter_liunian_item, LAYOUT_FATEADAPTERLIUNIANITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_adapter_liuri_item, LAYOUT_FATEADAPTERLIURIITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_adapter_liushi_item, LAYOUT_FATEADAPTERLIUSHIITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_adapter_liuyue_item, LAYOUT_FATEADAPTERLIUYUEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_adapter_month_yun, LAYOUT_FATEADAPTERMONTHYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_adapter_more_tab_item, LAYOUT_FATEADAPTERMORETABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_adapter_week_yun, LAYOUT_FATEADAPTERWEEKYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_bazi_vip_product, LAYOUT_FATEBAZIVIPPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_binder_cards, LAYOUT_FATEBINDERCARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_binder_cards_menu, LAYOUT_FATEBINDERCARDSMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_block_bazi_paipan, LAYOUT_FATEBLOCKBAZIPAIPAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_fragment_day_tab, LAYOUT_FATEFRAGMENTDAYTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_fragment_main, LAYOUT_FATEFRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_fragment_month_tab, LAYOUT_FATEFRAGMENTMONTHTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_fragment_week_tab, LAYOUT_FATEFRAGMENTWEEKTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_fragment_year_tab, LAYOUT_FATEFRAGMENTYEARTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_after, LAYOUT_FATEHOLDERBUSINESSAFTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_analysis, LAYOUT_FATEHOLDERBUSINESSANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_congenital_power, LAYOUT_FATEHOLDERBUSINESSCONGENITALPOWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_create_business, LAYOUT_FATEHOLDERBUSINESSCREATEBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_good_people, LAYOUT_FATEHOLDERBUSINESSGOODPEOPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_industry_analysis, LAYOUT_FATEHOLDERBUSINESSINDUSTRYANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_jiedu, LAYOUT_FATEHOLDERBUSINESSJIEDU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_lock, LAYOUT_FATEHOLDERBUSINESSLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_business_pattern, LAYOUT_FATEHOLDERBUSINESSPATTERN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_day_chart, LAYOUT_FATEHOLDERDAYCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_day_shichen, LAYOUT_FATEHOLDERDAYSHICHEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_day_tag, LAYOUT_FATEHOLDERDAYTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_day_yun, LAYOUT_FATEHOLDERDAYYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_dayun_header, LAYOUT_FATEHOLDERDAYUNHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_dayun_jiedu, LAYOUT_FATEHOLDERDAYUNJIEDU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_dayun_lock, LAYOUT_FATEHOLDERDAYUNLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_gua_head, LAYOUT_FATEHOLDERGUAHEAD);
    // This put and the next one straddle the first block boundary. health_analysis maps to 50 and
    // is built in internalGetViewDataBinding0, while health_lock maps to 51 and is built in
    // internalGetViewDataBinding1. The put calls carry no block information themselves; the split
    // comes only from the constant values.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_health_analysis, LAYOUT_FATEHOLDERHEALTHANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_health_lock, LAYOUT_FATEHOLDERHEALTHLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_health_summary, LAYOUT_FATEHOLDERHEALTHSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_liunian_bujv, LAYOUT_FATEHOLDERLIUNIANBUJV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_liunian_emotion, LAYOUT_FATEHOLDERLIUNIANEMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_liunian_synthetical, LAYOUT_FATEHOLDERLIUNIANSYNTHETICAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_mingge_gejv, LAYOUT_FATEHOLDERMINGGEGEJV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_mingge_header, LAYOUT_FATEHOLDERMINGGEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_mingge_jiedu, LAYOUT_FATEHOLDERMINGGEJIEDU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_month_analysis, LAYOUT_FATEHOLDERMONTHANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_month_chart, LAYOUT_FATEHOLDERMONTHCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_month_desc_content, LAYOUT_FATEHOLDERMONTHDESCCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_month_desc_head, LAYOUT_FATEHOLDERMONTHDESCHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_month_desc_sub_content, LAYOUT_FATEHOLDERMONTHDESCSUBCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_month_question, LAYOUT_FATEHOLDERMONTHQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_month_score, LAYOUT_FATEHOLDERMONTHSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_month_yun, LAYOUT_FATEHOLDERMONTHYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_parent_child, LAYOUT_FATEHOLDERPARENTCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_parent_child_item, LAYOUT_FATEHOLDERPARENTCHILDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_parent_father, LAYOUT_FATEHOLDERPARENTFATHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_parent_lock, LAYOUT_FATEHOLDERPARENTLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_parent_mother, LAYOUT_FATEHOLDERPARENTMOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_parent_summary, LAYOUT_FATEHOLDERPARENTSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_question_dec, LAYOUT_FATEHOLDERQUESTIONDEC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_question_emotion, LAYOUT_FATEHOLDERQUESTIONEMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_tenquestion_head, LAYOUT_FATEHOLDERTENQUESTIONHEAD);
    // The key and value of each put come from separate name spaces: the key is an R.layout field
    // and the value is a LAYOUT_ constant. Pairing a layout with another layout's constant would
    // still compile. getDataBinder would then go to the other layout's case, expect the other
    // layout's tag, and throw IllegalArgumentException for every correctly tagged view of this
    // one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_today_kaiyun, LAYOUT_FATEHOLDERTODAYKAIYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_today_multiple, LAYOUT_FATEHOLDERTODAYMULTIPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_today_score, LAYOUT_FATEHOLDERTODAYSCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_wealth_analysis, LAYOUT_FATEHOLDERWEALTHANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_wealth_congenital, LAYOUT_FATEHOLDERWEALTHCONGENITAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_wealth_investment, LAYOUT_FATEHOLDERWEALTHINVESTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_wealth_lock, LAYOUT_FATEHOLDERWEALTHLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_wealth_pattern, LAYOUT_FATEHOLDERWEALTHPATTERN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_wealth_product_wealth, LAYOUT_FATEHOLDERWEALTHPRODUCTWEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_wealth_stage, LAYOUT_FATEHOLDERWEALTHSTAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_wealth_summary, LAYOUT_FATEHOLDERWEALTHSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_week_chart, LAYOUT_FATEHOLDERWEEKCHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_analysis, LAYOUT_FATEHOLDERYINYUANANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_congenital_analysis, LAYOUT_FATEHOLDERYINYUANCONGENITALANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_congenital_zhengyuan, LAYOUT_FATEHOLDERYINYUANCONGENITALZHENGYUAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_essay_change, LAYOUT_FATEHOLDERYINYUANESSAYCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_essay_zhengyuan, LAYOUT_FATEHOLDERYINYUANESSAYZHENGYUAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_jiedu, LAYOUT_FATEHOLDERYINYUANJIEDU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_lock, LAYOUT_FATEHOLDERYINYUANLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_marriage, LAYOUT_FATEHOLDERYINYUANMARRIAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_marriage_after, LAYOUT_FATEHOLDERYINYUANMARRIAGEAFTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_marriage_after_live, LAYOUT_FATEHOLDERYINYUANMARRIAGEAFTERLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_nature_analysis, LAYOUT_FATEHOLDERYINYUANNATUREANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_peach, LAYOUT_FATEHOLDERYINYUANPEACH);
    // Maps to 100, the last number handled by internalGetViewDataBinding1; the next put starts the
    // block handled by internalGetViewDataBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_holder_yinyuan_summarize, LAYOUT_FATEHOLDERYINYUANSUMMARIZE);
    // Maps to 101. From here through the put mapping to 150, getDataBinder computes a method index
    // of 2 for every entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_item_month_desc_zanggan, LAYOUT_FATEITEMMONTHDESCZANGGAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_layout_block_dayun, LAYOUT_FATELAYOUTBLOCKDAYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_layout_block_liunian, LAYOUT_FATELAYOUTBLOCKLIUNIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_layout_wuxing_analysis, LAYOUT_FATELAYOUTWUXINGANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_main_tab_item, LAYOUT_FATEMAINTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_tab_item, LAYOUT_FATETABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_view_bazi_table, LAYOUT_FATEVIEWBAZITABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fate_week_tab_item, LAYOUT_FATEWEEKTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_block_bazi_paipan, LAYOUT_YUNSHIBLOCKBAZIPAIPAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_block_dayun_paipan, LAYOUT_YUNSHIBLOCKDAYUNPAIPAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_block_report, LAYOUT_YUNSHIBLOCKREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_fragment_analyse_caiyun, LAYOUT_YUNSHIFRAGMENTANALYSECAIYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_fragment_analyse_cause, LAYOUT_YUNSHIFRAGMENTANALYSECAUSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_fragment_analyse_health, LAYOUT_YUNSHIFRAGMENTANALYSEHEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_fragment_analyse_marriage, LAYOUT_YUNSHIFRAGMENTANALYSEMARRIAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_fragment_analyse_mingge, LAYOUT_YUNSHIFRAGMENTANALYSEMINGGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_fragment_dymp_dayun, LAYOUT_YUNSHIFRAGMENTDYMPDAYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_fragment_mgxj, LAYOUT_YUNSHIFRAGMENTMGXJ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_fragment_mingpan, LAYOUT_YUNSHIFRAGMENTMINGPAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_fragment_ssxj, LAYOUT_YUNSHIFRAGMENTSSXJ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_bz_geju, LAYOUT_YUNSHIITEMANALYSEBZGEJU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_bz_jiedu, LAYOUT_YUNSHIITEMANALYSEBZJIEDU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_bz_jiedu_shishen, LAYOUT_YUNSHIITEMANALYSEBZJIEDUSHISHEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_bz_jiedu_xys, LAYOUT_YUNSHIITEMANALYSEBZJIEDUXYS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_bz_jiedu_xys_img, LAYOUT_YUNSHIITEMANALYSEBZJIEDUXYSIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_bz_pp, LAYOUT_YUNSHIITEMANALYSEBZPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_bz_pp_qidayun, LAYOUT_YUNSHIITEMANALYSEBZPPQIDAYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_caiyun_bz, LAYOUT_YUNSHIITEMANALYSECAIYUNBZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_caiyun_geju, LAYOUT_YUNSHIITEMANALYSECAIYUNGEJU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_caiyun_geju_pyramid, LAYOUT_YUNSHIITEMANALYSECAIYUNGEJUPYRAMID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_caiyun_invest, LAYOUT_YUNSHIITEMANALYSECAIYUNINVEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_caiyun_invest_img, LAYOUT_YUNSHIITEMANALYSECAIYUNINVESTIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_caiyun_road, LAYOUT_YUNSHIITEMANALYSECAIYUNROAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_caiyun_stage, LAYOUT_YUNSHIITEMANALYSECAIYUNSTAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_caiyun_stage_dayun, LAYOUT_YUNSHIITEMANALYSECAIYUNSTAGEDAYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_caiyun_xiantian, LAYOUT_YUNSHIITEMANALYSECAIYUNXIANTIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_cause_business, LAYOUT_YUNSHIITEMANALYSECAUSEBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_cause_bz, LAYOUT_YUNSHIITEMANALYSECAUSEBZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_cause_create, LAYOUT_YUNSHIITEMANALYSECAUSECREATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_cause_geju, LAYOUT_YUNSHIITEMANALYSECAUSEGEJU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_cause_guiren, LAYOUT_YUNSHIITEMANALYSECAUSEGUIREN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_cause_guiren_img, LAYOUT_YUNSHIITEMANALYSECAUSEGUIRENIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_cause_houtian, LAYOUT_YUNSHIITEMANALYSECAUSEHOUTIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_cause_houtian_shi_shen, LAYOUT_YUNSHIITEMANALYSECAUSEHOUTIANSHISHEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_cause_power, LAYOUT_YUNSHIITEMANALYSECAUSEPOWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_common, LAYOUT_YUNSHIITEMANALYSECOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_health, LAYOUT_YUNSHIITEMANALYSEHEALTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_marriage_bz, LAYOUT_YUNSHIITEMANALYSEMARRIAGEBZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_marriage_ganqing, LAYOUT_YUNSHIITEMANALYSEMARRIAGEGANQING);
    // Maps to 150, the last number of the third block; its case is the final one in
    // internalGetViewDataBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_marriage_peach, LAYOUT_YUNSHIITEMANALYSEMARRIAGEPEACH);
    // Maps to 151, and from this put on every value lands in internalGetViewDataBinding3, the only
    // helper with unused numbers left.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_marriage_peach_shiyi, LAYOUT_YUNSHIITEMANALYSEMARRIAGEPEACHSHIYI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_marriage_shiyi, LAYOUT_YUNSHIITEMANALYSEMARRIAGESHIYI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_marriage_xiantian, LAYOUT_YUNSHIITEMANALYSEMARRIAGEXIANTIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_marriage_zhengyuan, LAYOUT_YUNSHIITEMANALYSEMARRIAGEZHENGYUAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_analyse_marriage_zhengyuan_year, LAYOUT_YUNSHIITEMANALYSEMARRIAGEZHENGYUANYEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_bzpp_dayun, LAYOUT_YUNSHIITEMBZPPDAYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_bzpp_liunian, LAYOUT_YUNSHIITEMBZPPLIUNIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_bzpp_liuyue, LAYOUT_YUNSHIITEMBZPPLIUYUE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_dymp_dayun, LAYOUT_YUNSHIITEMDYMPDAYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_dymp_dayun_qidayun, LAYOUT_YUNSHIITEMDYMPDAYUNQIDAYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_dymp_month, LAYOUT_YUNSHIITEMDYMPMONTH);
    // Maps to 162. The put for LAYOUT_YUNSHIITEMDYMPYEARANALYSE (163) follows it, and three more
    // puts come after that one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_dymp_month_analyse, LAYOUT_YUNSHIITEMDYMPMONTHANALYSE);
    // The last put gives 166 entries, which is the capacity given to the SparseIntArray
    // above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_item_dymp_year_analyse, LAYOUT_YUNSHIITEMDYMPYEARANALYSE);
    // The three puts from here map to 164, 165 and 166. After them the table holds one key for
    // each of the 166 LAYOUT_ constants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_fragment_mingpan_block_da_yun, LAYOUT_YUNSHIFRAGMENTMINGPANBLOCKDAYUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_fragment_mingpan_block_liu_nian, LAYOUT_YUNSHIFRAGMENTMINGPANBLOCKLIUNIAN);
    // Final write into the table. After the static block ends, nothing in this class modifies
    // INTERNAL_LAYOUT_ID_LOOKUP, so its contents stay fixed for the life of the class.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_fragment_mingpan_block_wu_xing, LAYOUT_YUNSHIFRAGMENTMINGPANBLOCKWUXING);
  }

  /**
   * There are four outcomes. The result is null when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP,
   * a RuntimeException when the view has no tag, an IllegalArgumentException from a helper when
   * the tag does not match, and otherwise a new binding. mBindingComponent is passed through
   * untouched to the binding constructor. Worked trace: layoutId R.layout.fate_holder_health_lock
   * looks up 51 and selects internalGetViewDataBinding1. With tag
   * "layout/fate_holder_health_lock_0", the call returns a new FateHolderHealthLockBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, and no LAYOUT_ constant is 0, so a result of
    // 0 means the layout is not mapped here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The table only holds the values 1 to 166, so no negative result can come from it. The
    // greater-than-zero test therefore filters out only the missing-key case.
    if(localizedLayoutId > 0) {
      // The tag is read once and handed to the helper, so the helper compares the same object that
      // the null check saw. No check on view comes first, so a null view fails here with a
      // NullPointerException.
      final Object tag = view.getTag();
      // A missing tag is rejected before any helper runs. The tag is read only for mapped layouts,
      // so an unmapped layout with a tagless view still gets null rather than an exception.
      if(tag == null) {
        // This is a plain RuntimeException. The helpers throw its subclass
        // IllegalArgumentException for a wrong tag, so a handler catching IllegalArgumentException
        // sees only the wrong-tag case, while one catching RuntimeException sees both.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 per lookup method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked numbers for the grouping: id 1 gives (1 - 1) / 50 = 0, id 50 gives 49 / 50 = 0, id
      // 51 gives 50 / 50 = 1, id 101 gives 2, and the last id, 166, gives 165 / 50 = 3. So method
      // 0 serves ids 1 to 50, method 1 serves 51 to 100, method 2 serves 101 to 150, and method 3
      // serves 151 to 166. Method 3 has room up to id 200. An id of 201 or more gives index 4, and
      // this switch has no case or default for it. That call would silently fall through to the
      // final return null unless a new case and helper method are added.
      switch(methodIndex) {
        // Each case returns directly, so there is no fall-through between branches. Whatever the
        // helper produces, whether a binding, null or a thrown exception, passes straight to the
        // caller.
        case 0: {
          return internalGetViewDataBinding0(mBindingComponent, view, localizedLayoutId, tag);
        }
        // A helper only recognises the numbers of its own block. If a number were routed to the
        // wrong helper, that helper's switch would find no matching case and return null instead
        // of throwing.
        case 1: {
          return internalGetViewDataBinding1(mBindingComponent, view, localizedLayoutId, tag);
        }
        // Spreading the cases over four helpers keeps each helper's switch at no more than 50
        // cases. getDataBinder itself names no layout, so adding a layout up to number 200 never
        // touches this method.
        case 2: {
          return internalGetViewDataBinding2(mBindingComponent, view, localizedLayoutId, tag);
        }
        // Highest index in use. localizedLayoutId is at least 1 on this path, so methodIndex is
        // never negative and no case below 0 is needed.
        case 3: {
          return internalGetViewDataBinding3(mBindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for a layout unknown to INTERNAL_LAYOUT_ID_LOOKUP, or for a method index with no
    // case. A tagless view of a mapped layout never gets here, because it throws first.
    return null;
  }

  /**
   * Form that takes several root views. It returns null for a null or empty array and for an
   * unmapped layout. For a mapped layout it requires a tag on the first view and throws
   * RuntimeException without one. No branch constructs a binding, so every call that does not
   * throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mBindingComponent, View[] views,
      int layoutId) {
    // The length check has to come before views[0] is read; without it, an empty array would raise
    // ArrayIndexOutOfBoundsException at the getTag call below.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view form; 0 means the layout is not one of the 166 numbered
    // here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is examined, and tags on later elements are never read. A null element at
      // index 0 fails at this call with a NullPointerException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Every case follows one pattern. It compares the tag to a single expected string and constructs
   * the matching binding class on a match. Otherwise it throws IllegalArgumentException, with a
   * message naming the layout and the tag received. A number with no case here leaves the switch
   * and reaches the final return null. The method is private, and its only caller is
   * getDataBinder, which has already rejected a null tag.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent mBindingComponent,
      View view, int localizedLayoutId, Object tag) {
    // The LAYOUT_ constants are the case labels, so the textual order of the cases has no effect
    // on which case matches; only the value of localizedLayoutId does.
    switch(localizedLayoutId) {
      // Value 1. Only the layoutId chooses this case; the tag is checked afterwards and plays no
      // part in picking the branch.
      case  LAYOUT_BAZILIUNIANLIUYUEBINDER: {
        // The string literal is the receiver of equals, and tag is the argument. A tag that is not
        // a String simply compares false and takes the throw path, rather than causing a
        // ClassCastException.
        if ("layout/bazi_liunian_liuyue_binder_0".equals(tag)) {
          // A new object is created on every call, and this method keeps no reference to it. Two
          // calls for the same view therefore return two distinct instances.
          return new BaziLiunianLiuyueBinderBindingImpl(mBindingComponent, view);
        }
        // The message is built by string concatenation, which calls the tag's toString; tag cannot
        // be null on this path. Because the layout name is a literal in the message, it has to be
        // kept in step with the case if the layout is renamed.
        throw new IllegalArgumentException("The tag for bazi_liunian_liuyue_binder is invalid. Received: " + tag);
      }
      case  LAYOUT_BAZILIUNIANLIUYUEBINDERITEM: {
        if ("layout/bazi_liunian_liuyue_binder_item_0".equals(tag)) {
          return new BaziLiunianLiuyueBinderItemBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for bazi_liunian_liuyue_binder_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BAZIYUNSHIACTIVITYMAIN: {
        if ("layout/bazi_yunshi_activity_main_0".equals(tag)) {
          return new BaziYunshiActivityMainBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for bazi_yunshi_activity_main is invalid. Received: " + tag);
      }
      // The tag keeps the underscores of the layout name ba_zi_ming_ge, while the constant and
      // class names drop them. The tag literal must be copied from the layout name exactly as
      // written, not rebuilt from the class name.
      case  LAYOUT_FATEACTIVITYBAZIMINGGE: {
        if ("layout/fate_activity_ba_zi_ming_ge_0".equals(tag)) {
          return new FateActivityBaZiMingGeBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_activity_ba_zi_ming_ge is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEACTIVITYBAZIYINYUAN: {
        if ("layout/fate_activity_ba_zi_yin_yuan_0".equals(tag)) {
          return new FateActivityBaZiYinYuanBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_activity_ba_zi_yin_yuan is invalid. Received: " + tag);
      }
      // Layouts fate_activity_ba_zi_... and fate_activity_bazi_vip differ by an underscore. Their
      // tags are distinct strings, so a view tagged for one of them is rejected by the other's
      // case with IllegalArgumentException.
      case  LAYOUT_FATEACTIVITYBAZIVIP: {
        if ("layout/fate_activity_bazi_vip_0".equals(tag)) {
          return new FateActivityBaziVipBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_activity_bazi_vip is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEACTIVITYBUSINESS: {
        if ("layout/fate_activity_business_0".equals(tag)) {
          return new FateActivityBusinessBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_activity_business is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEACTIVITYDAYUN: {
        if ("layout/fate_activity_da_yun_0".equals(tag)) {
          return new FateActivityDaYunBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_activity_da_yun is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEACTIVITYHEALTH: {
        if ("layout/fate_activity_health_0".equals(tag)) {
          return new FateActivityHealthBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_activity_health is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEACTIVITYPARENT: {
        if ("layout/fate_activity_parent_0".equals(tag)) {
          return new FateActivityParentBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_activity_parent is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEACTIVITYQUESTIONANSWER: {
        if ("layout/fate_activity_question_answer_0".equals(tag)) {
          return new FateActivityQuestionAnswerBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_activity_question_answer is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEACTIVITYTEST: {
        if ("layout/fate_activity_test_0".equals(tag)) {
          return new FateActivityTestBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_activity_test is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEACTIVITYWEALTH: {
        if ("layout/fate_activity_wealth_0".equals(tag)) {
          return new FateActivityWealthBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_activity_wealth is invalid. Received: " + tag);
      }
      // Value 14, (14 - 1) / 50 = 0. Like every value from 1 to 50, it is routed to this helper,
      // and its case must stay here unless the value changes.
      case  LAYOUT_FATEADAPTERDAYUNITEM: {
        if ("layout/fate_adapter_dayun_item_0".equals(tag)) {
          return new FateAdapterDayunItemBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_adapter_dayun_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEADAPTERLIUNIANFULLITEM: {
        if ("layout/fate_adapter_liunian_full_item_0".equals(tag)) {
          return new FateAdapterLiunianFullItemBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_adapter_liunian_full_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEADAPTERLIUNIANFULLSUBITEM: {
        if ("layout/fate_adapter_liunian_full_subitem_0".equals(tag)) {
          return new FateAdapterLiunianFullSubitemBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_adapter_liunian_full_subitem is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEADAPTERLIUNIANITEM: {
        if ("layout/fate_adapter_liunian_item_0".equals(tag)) {
          return new FateAdapterLiunianItemBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_adapter_liunian_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEADAPTERLIURIITEM: {
        if ("layout/fate_adapter_liuri_item_0".equals(tag)) {
          return new FateAdapterLiuriItemBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_adapter_liuri_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEADAPTERLIUSHIITEM: {
        if ("layout/fate_adapter_liushi_item_0".equals(tag)) {
          return new FateAdapterLiushiItemBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_adapter_liushi_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEADAPTERLIUYUEITEM: {
        if ("layout/fate_adapter_liuyue_item_0".equals(tag)) {
          return new FateAdapterLiuyueItemBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_adapter_liuyue_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEADAPTERMONTHYUN: {
        if ("layout/fate_adapter_month_yun_0".equals(tag)) {
          return new FateAdapterMonthYunBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_adapter_month_yun is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEADAPTERMORETABITEM: {
        if ("layout/fate_adapter_more_tab_item_0".equals(tag)) {
          return new FateAdapterMoreTabItemBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_adapter_more_tab_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEADAPTERWEEKYUN: {
        if ("layout/fate_adapter_week_yun_0".equals(tag)) {
          return new FateAdapterWeekYunBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_adapter_week_yun is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEBAZIVIPPRODUCT: {
        if ("layout/fate_bazi_vip_product_0".equals(tag)) {
          return new FateBaziVipProductBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_bazi_vip_product is invalid. Received: " + tag);
      }
      // Value 25, and the next case is 26. The tags "layout/fate_binder_cards_0" and
      // "layout/fate_binder_cards_menu_0" share a prefix, but equals compares whole strings, so
      // neither tag is accepted by the other case.
      case  LAYOUT_FATEBINDERCARDS: {
        if ("layout/fate_binder_cards_0".equals(tag)) {
          return new FateBinderCardsBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_binder_cards is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEBINDERCARDSMENU: {
        if ("layout/fate_binder_cards_menu_0".equals(tag)) {
          return new FateBinderCardsMenuBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_binder_cards_menu is invalid. Received: " + tag);
      }
      // This fate_block layout, numbered 27, and yunshi_block_bazi_paipan, numbered 109, have the
      // same ending but separate tags and binding classes, handled in different helpers.
      case  LAYOUT_FATEBLOCKBAZIPAIPAN: {
        if ("layout/fate_block_bazi_paipan_0".equals(tag)) {
          return new FateBlockBaziPaipanBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_block_bazi_paipan is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEFRAGMENTDAYTAB: {
        if ("layout/fate_fragment_day_tab_0".equals(tag)) {
          return new FateFragmentDayTabBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_fragment_day_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEFRAGMENTMAIN: {
        if ("layout/fate_fragment_main_0".equals(tag)) {
          return new FateFragmentMainBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_fragment_main is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEFRAGMENTMONTHTAB: {
        if ("layout/fate_fragment_month_tab_0".equals(tag)) {
          return new FateFragmentMonthTabBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_fragment_month_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEFRAGMENTWEEKTAB: {
        if ("layout/fate_fragment_week_tab_0".equals(tag)) {
          return new FateFragmentWeekTabBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_fragment_week_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEFRAGMENTYEARTAB: {
        if ("layout/fate_fragment_year_tab_0".equals(tag)) {
          return new FateFragmentYearTabBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_fragment_year_tab is invalid. Received: " + tag);
      }
      // Value 33. All business holder layouts, 33 to 41, fall in this helper, since each gives a
      // method index of 0.
      case  LAYOUT_FATEHOLDERBUSINESSAFTER: {
        if ("layout/fate_holder_business_after_0".equals(tag)) {
          return new FateHolderBusinessAfterBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_business_after is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERBUSINESSANALYSIS: {
        if ("layout/fate_holder_business_analysis_0".equals(tag)) {
          return new FateHolderBusinessAnalysisBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_business_analysis is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERBUSINESSCONGENITALPOWER: {
        if ("layout/fate_holder_business_congenital_power_0".equals(tag)) {
          return new FateHolderBusinessCongenitalPowerBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_business_congenital_power is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERBUSINESSCREATEBUSINESS: {
        if ("layout/fate_holder_business_create_business_0".equals(tag)) {
          return new FateHolderBusinessCreateBusinessBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_business_create_business is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERBUSINESSGOODPEOPLE: {
        if ("layout/fate_holder_business_good_people_0".equals(tag)) {
          return new FateHolderBusinessGoodPeopleBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_business_good_people is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERBUSINESSINDUSTRYANALYSIS: {
        if ("layout/fate_holder_business_industry_analysis_0".equals(tag)) {
          return new FateHolderBusinessIndustryAnalysisBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_business_industry_analysis is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERBUSINESSJIEDU: {
        if ("layout/fate_holder_business_jiedu_0".equals(tag)) {
          return new FateHolderBusinessJieduBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_business_jiedu is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERBUSINESSLOCK: {
        if ("layout/fate_holder_business_lock_0".equals(tag)) {
          return new FateHolderBusinessLockBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_business_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERBUSINESSPATTERN: {
        if ("layout/fate_holder_business_pattern_0".equals(tag)) {
          return new FateHolderBusinessPatternBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_business_pattern is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERDAYCHART: {
        if ("layout/fate_holder_day_chart_0".equals(tag)) {
          return new FateHolderDayChartBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_day_chart is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERDAYSHICHEN: {
        if ("layout/fate_holder_day_shichen_0".equals(tag)) {
          return new FateHolderDayShichenBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_day_shichen is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERDAYTAG: {
        if ("layout/fate_holder_day_tag_0".equals(tag)) {
          return new FateHolderDayTagBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_day_tag is invalid. Received: " + tag);
      }
      // Value 45. The next case, 46, is fate_holder_dayun_header. The strings "day_yun" and
      // "dayun" differ, so each tag is accepted only by its own case.
      case  LAYOUT_FATEHOLDERDAYYUN: {
        if ("layout/fate_holder_day_yun_0".equals(tag)) {
          return new FateHolderDayYunBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_day_yun is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERDAYUNHEADER: {
        if ("layout/fate_holder_dayun_header_0".equals(tag)) {
          return new FateHolderDayunHeaderBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_dayun_header is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERDAYUNJIEDU: {
        if ("layout/fate_holder_dayun_jiedu_0".equals(tag)) {
          return new FateHolderDayunJieduBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_dayun_jiedu is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERDAYUNLOCK: {
        if ("layout/fate_holder_dayun_lock_0".equals(tag)) {
          return new FateHolderDayunLockBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_dayun_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERGUAHEAD: {
        if ("layout/fate_holder_gua_head_0".equals(tag)) {
          return new FateHolderGuaHeadBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_gua_head is invalid. Received: " + tag);
      }
      // Last case of this helper, value 50. A view tagged "layout/fate_holder_health_lock_0" that
      // is passed with the health_analysis layoutId reaches this case and throws. The layoutId
      // alone picks the case, and the tag is only checked against it.
      case  LAYOUT_FATEHOLDERHEALTHANALYSIS: {
        if ("layout/fate_holder_health_analysis_0".equals(tag)) {
          return new FateHolderHealthAnalysisBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_health_analysis is invalid. Received: " + tag);
      }
    }
    // For numbers 1 to 50, every path above either returns a binding or throws. This null is
    // reached only for a number that has no case here.
    return null;
  }

  /**
   * Mirrors the structure of internalGetViewDataBinding0 case for case; only the labels, the tag
   * literals and the classes built differ. getDataBinder calls it only for numbers whose (n - 1) /
   * 50 is 1, so its trailing null is not reached from there.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent mBindingComponent,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Value 51, the first case here. Its neighbour LAYOUT_FATEHOLDERHEALTHANALYSIS (50) lives in
      // the previous helper, so the three health holder cases are split across two methods even
      // though their names are adjacent.
      case  LAYOUT_FATEHOLDERHEALTHLOCK: {
        if ("layout/fate_holder_health_lock_0".equals(tag)) {
          return new FateHolderHealthLockBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_health_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERHEALTHSUMMARY: {
        if ("layout/fate_holder_health_summary_0".equals(tag)) {
          return new FateHolderHealthSummaryBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_health_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERLIUNIANBUJV: {
        if ("layout/fate_holder_liunian_bujv_0".equals(tag)) {
          return new FateHolderLiunianBujvBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_liunian_bujv is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERLIUNIANEMOTION: {
        if ("layout/fate_holder_liunian_emotion_0".equals(tag)) {
          return new FateHolderLiunianEmotionBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_liunian_emotion is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERLIUNIANSYNTHETICAL: {
        if ("layout/fate_holder_liunian_synthetical_0".equals(tag)) {
          return new FateHolderLiunianSyntheticalBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_liunian_synthetical is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERMINGGEGEJV: {
        if ("layout/fate_holder_mingge_gejv_0".equals(tag)) {
          return new FateHolderMinggeGejvBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_mingge_gejv is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERMINGGEHEADER: {
        if ("layout/fate_holder_mingge_header_0".equals(tag)) {
          return new FateHolderMinggeHeaderBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_mingge_header is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERMINGGEJIEDU: {
        if ("layout/fate_holder_mingge_jiedu_0".equals(tag)) {
          return new FateHolderMinggeJieduBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_mingge_jiedu is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERMONTHANALYSIS: {
        if ("layout/fate_holder_month_analysis_0".equals(tag)) {
          return new FateHolderMonthAnalysisBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_month_analysis is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERMONTHCHART: {
        if ("layout/fate_holder_month_chart_0".equals(tag)) {
          return new FateHolderMonthChartBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_month_chart is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERMONTHDESCCONTENT: {
        if ("layout/fate_holder_month_desc_content_0".equals(tag)) {
          return new FateHolderMonthDescContentBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_month_desc_content is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERMONTHDESCHEAD: {
        if ("layout/fate_holder_month_desc_head_0".equals(tag)) {
          return new FateHolderMonthDescHeadBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_month_desc_head is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERMONTHDESCSUBCONTENT: {
        if ("layout/fate_holder_month_desc_sub_content_0".equals(tag)) {
          return new FateHolderMonthDescSubContentBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_month_desc_sub_content is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERMONTHQUESTION: {
        if ("layout/fate_holder_month_question_0".equals(tag)) {
          return new FateHolderMonthQuestionBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_month_question is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERMONTHSCORE: {
        if ("layout/fate_holder_month_score_0".equals(tag)) {
          return new FateHolderMonthScoreBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_month_score is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERMONTHYUN: {
        if ("layout/fate_holder_month_yun_0".equals(tag)) {
          return new FateHolderMonthYunBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_month_yun is invalid. Received: " + tag);
      }
      // Tags are matched with equals, not by prefix. So "layout/fate_holder_parent_child_0" cannot
      // satisfy the parent_child_item case below, and "layout/fate_holder_parent_child_item_0"
      // cannot satisfy this one.
      case  LAYOUT_FATEHOLDERPARENTCHILD: {
        if ("layout/fate_holder_parent_child_0".equals(tag)) {
          return new FateHolderParentChildBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_parent_child is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERPARENTCHILDITEM: {
        if ("layout/fate_holder_parent_child_item_0".equals(tag)) {
          return new FateHolderParentChildItemBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_parent_child_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERPARENTFATHER: {
        if ("layout/fate_holder_parent_father_0".equals(tag)) {
          return new FateHolderParentFatherBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_parent_father is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERPARENTLOCK: {
        if ("layout/fate_holder_parent_lock_0".equals(tag)) {
          return new FateHolderParentLockBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_parent_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERPARENTMOTHER: {
        if ("layout/fate_holder_parent_mother_0".equals(tag)) {
          return new FateHolderParentMotherBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_parent_mother is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERPARENTSUMMARY: {
        if ("layout/fate_holder_parent_summary_0".equals(tag)) {
          return new FateHolderParentSummaryBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_parent_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERQUESTIONDEC: {
        if ("layout/fate_holder_question_dec_0".equals(tag)) {
          return new FateHolderQuestionDecBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_question_dec is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERQUESTIONEMOTION: {
        if ("layout/fate_holder_question_emotion_0".equals(tag)) {
          return new FateHolderQuestionEmotionBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_question_emotion is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERTENQUESTIONHEAD: {
        if ("layout/fate_holder_tenquestion_head_0".equals(tag)) {
          return new FateHolderTenquestionHeadBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_tenquestion_head is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERTODAYKAIYUN: {
        if ("layout/fate_holder_today_kaiyun_0".equals(tag)) {
          return new FateHolderTodayKaiyunBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_today_kaiyun is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERTODAYMULTIPLE: {
        if ("layout/fate_holder_today_multiple_0".equals(tag)) {
          return new FateHolderTodayMultipleBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_today_multiple is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERTODAYSCORE: {
        if ("layout/fate_holder_today_score_0".equals(tag)) {
          return new FateHolderTodayScoreBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_today_score is invalid. Received: " + tag);
      }
      // Value 79, the first of the eight wealth holder layouts, 79 to 86. All of them give a
      // method index of 1, so all of their cases are in this helper.
      case  LAYOUT_FATEHOLDERWEALTHANALYSIS: {
        if ("layout/fate_holder_wealth_analysis_0".equals(tag)) {
          return new FateHolderWealthAnalysisBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_wealth_analysis is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERWEALTHCONGENITAL: {
        if ("layout/fate_holder_wealth_congenital_0".equals(tag)) {
          return new FateHolderWealthCongenitalBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_wealth_congenital is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERWEALTHINVESTMENT: {
        if ("layout/fate_holder_wealth_investment_0".equals(tag)) {
          return new FateHolderWealthInvestmentBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_wealth_investment is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERWEALTHLOCK: {
        if ("layout/fate_holder_wealth_lock_0".equals(tag)) {
          return new FateHolderWealthLockBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_wealth_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERWEALTHPATTERN: {
        if ("layout/fate_holder_wealth_pattern_0".equals(tag)) {
          return new FateHolderWealthPatternBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_wealth_pattern is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERWEALTHPRODUCTWEALTH: {
        if ("layout/fate_holder_wealth_product_wealth_0".equals(tag)) {
          return new FateHolderWealthProductWealthBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_wealth_product_wealth is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERWEALTHSTAGE: {
        if ("layout/fate_holder_wealth_stage_0".equals(tag)) {
          return new FateHolderWealthStageBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_wealth_stage is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERWEALTHSUMMARY: {
        if ("layout/fate_holder_wealth_summary_0".equals(tag)) {
          return new FateHolderWealthSummaryBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_wealth_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERWEEKCHART: {
        if ("layout/fate_holder_week_chart_0".equals(tag)) {
          return new FateHolderWeekChartBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_week_chart is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANANALYSIS: {
        if ("layout/fate_holder_yinyuan_analysis_0".equals(tag)) {
          return new FateHolderYinyuanAnalysisBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_analysis is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANCONGENITALANALYSIS: {
        if ("layout/fate_holder_yinyuan_congenital_analysis_0".equals(tag)) {
          return new FateHolderYinyuanCongenitalAnalysisBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_congenital_analysis is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANCONGENITALZHENGYUAN: {
        if ("layout/fate_holder_yinyuan_congenital_zhengyuan_0".equals(tag)) {
          return new FateHolderYinyuanCongenitalZhengyuanBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_congenital_zhengyuan is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANESSAYCHANGE: {
        if ("layout/fate_holder_yinyuan_essay_change_0".equals(tag)) {
          return new FateHolderYinyuanEssayChangeBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_essay_change is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANESSAYZHENGYUAN: {
        if ("layout/fate_holder_yinyuan_essay_zhengyuan_0".equals(tag)) {
          return new FateHolderYinyuanEssayZhengyuanBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_essay_zhengyuan is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANJIEDU: {
        if ("layout/fate_holder_yinyuan_jiedu_0".equals(tag)) {
          return new FateHolderYinyuanJieduBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_jiedu is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANLOCK: {
        if ("layout/fate_holder_yinyuan_lock_0".equals(tag)) {
          return new FateHolderYinyuanLockBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_lock is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANMARRIAGE: {
        if ("layout/fate_holder_yinyuan_marriage_0".equals(tag)) {
          return new FateHolderYinyuanMarriageBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_marriage is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANMARRIAGEAFTER: {
        if ("layout/fate_holder_yinyuan_marriage_after_0".equals(tag)) {
          return new FateHolderYinyuanMarriageAfterBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_marriage_after is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANMARRIAGEAFTERLIVE: {
        if ("layout/fate_holder_yinyuan_marriage_after_live_0".equals(tag)) {
          return new FateHolderYinyuanMarriageAfterLiveBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_marriage_after_live is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANNATUREANALYSIS: {
        if ("layout/fate_holder_yinyuan_nature_analysis_0".equals(tag)) {
          return new FateHolderYinyuanNatureAnalysisBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_nature_analysis is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEHOLDERYINYUANPEACH: {
        if ("layout/fate_holder_yinyuan_peach_0".equals(tag)) {
          return new FateHolderYinyuanPeachBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_peach is invalid. Received: " + tag);
      }
      // Last case in this helper, value 100. No free number remains between 51 and 100, so this
      // switch can only gain a case if existing numbers move.
      case  LAYOUT_FATEHOLDERYINYUANSUMMARIZE: {
        if ("layout/fate_holder_yinyuan_summarize_0".equals(tag)) {
          return new FateHolderYinyuanSummarizeBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_holder_yinyuan_summarize is invalid. Received: " + tag);
      }
    }
    // Reached only for a number with no case in this switch; for 51 to 100 every path returns a
    // binding or throws first.
    return null;
  }

  /**
   * Its cases mix two name prefixes: values 101 to 108 are fate_ layouts and 109 to 150 are
   * yunshi_ layouts. The prefix plays no part in dispatch; only the number, through (n - 1) / 50 =
   * 2, sends a call here.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent mBindingComponent,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Value 101, the first case of the third block. Like every case, it builds the class named
      // after its layout and nothing else.
      case  LAYOUT_FATEITEMMONTHDESCZANGGAN: {
        if ("layout/fate_item_month_desc_zanggan_0".equals(tag)) {
          return new FateItemMonthDescZangganBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_item_month_desc_zanggan is invalid. Received: " + tag);
      }
      case  LAYOUT_FATELAYOUTBLOCKDAYUN: {
        if ("layout/fate_layout_block_dayun_0".equals(tag)) {
          return new FateLayoutBlockDayunBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_layout_block_dayun is invalid. Received: " + tag);
      }
      case  LAYOUT_FATELAYOUTBLOCKLIUNIAN: {
        if ("layout/fate_layout_block_liunian_0".equals(tag)) {
          return new FateLayoutBlockLiunianBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_layout_block_liunian is invalid. Received: " + tag);
      }
      case  LAYOUT_FATELAYOUTWUXINGANALYSIS: {
        if ("layout/fate_layout_wuxing_analysis_0".equals(tag)) {
          return new FateLayoutWuxingAnalysisBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_layout_wuxing_analysis is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEMAINTABITEM: {
        if ("layout/fate_main_tab_item_0".equals(tag)) {
          return new FateMainTabItemBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_main_tab_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FATETABITEM: {
        if ("layout/fate_tab_item_0".equals(tag)) {
          return new FateTabItemBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_tab_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEVIEWBAZITABLE: {
        if ("layout/fate_view_bazi_table_0".equals(tag)) {
          return new FateViewBaziTableBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_view_bazi_table is invalid. Received: " + tag);
      }
      case  LAYOUT_FATEWEEKTABITEM: {
        if ("layout/fate_week_tab_item_0".equals(tag)) {
          return new FateWeekTabItemBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fate_week_tab_item is invalid. Received: " + tag);
      }
      // Value 109, the first yunshi_ case. Its tag and class are distinct from
      // fate_block_bazi_paipan at 27, so neither case accepts the other's view.
      case  LAYOUT_YUNSHIBLOCKBAZIPAIPAN: {
        if ("layout/yunshi_block_bazi_paipan_0".equals(tag)) {
          return new YunshiBlockBaziPaipanBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_block_bazi_paipan is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIBLOCKDAYUNPAIPAN: {
        if ("layout/yunshi_block_dayun_paipan_0".equals(tag)) {
          return new YunshiBlockDayunPaipanBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_block_dayun_paipan is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIBLOCKREPORT: {
        if ("layout/yunshi_block_report_0".equals(tag)) {
          return new YunshiBlockReportBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_block_report is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIFRAGMENTANALYSECAIYUN: {
        if ("layout/yunshi_fragment_analyse_caiyun_0".equals(tag)) {
          return new YunshiFragmentAnalyseCaiyunBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_fragment_analyse_caiyun is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIFRAGMENTANALYSECAUSE: {
        if ("layout/yunshi_fragment_analyse_cause_0".equals(tag)) {
          return new YunshiFragmentAnalyseCauseBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_fragment_analyse_cause is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIFRAGMENTANALYSEHEALTH: {
        if ("layout/yunshi_fragment_analyse_health_0".equals(tag)) {
          return new YunshiFragmentAnalyseHealthBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_fragment_analyse_health is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIFRAGMENTANALYSEMARRIAGE: {
        if ("layout/yunshi_fragment_analyse_marriage_0".equals(tag)) {
          return new YunshiFragmentAnalyseMarriageBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_fragment_analyse_marriage is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIFRAGMENTANALYSEMINGGE: {
        if ("layout/yunshi_fragment_analyse_mingge_0".equals(tag)) {
          return new YunshiFragmentAnalyseMinggeBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_fragment_analyse_mingge is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIFRAGMENTDYMPDAYUN: {
        if ("layout/yunshi_fragment_dymp_dayun_0".equals(tag)) {
          return new YunshiFragmentDympDayunBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_fragment_dymp_dayun is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIFRAGMENTMGXJ: {
        if ("layout/yunshi_fragment_mgxj_0".equals(tag)) {
          return new YunshiFragmentMgxjBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_fragment_mgxj is invalid. Received: " + tag);
      }
      // Value 119. The yunshi_fragment_mingpan_block layouts have their own cases in
      // internalGetViewDataBinding3. Their tags differ from this one, so this case rejects their
      // views.
      case  LAYOUT_YUNSHIFRAGMENTMINGPAN: {
        if ("layout/yunshi_fragment_mingpan_0".equals(tag)) {
          return new YunshiFragmentMingpanBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_fragment_mingpan is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIFRAGMENTSSXJ: {
        if ("layout/yunshi_fragment_ssxj_0".equals(tag)) {
          return new YunshiFragmentSsxjBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_fragment_ssxj is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSEBZGEJU: {
        if ("layout/yunshi_item_analyse_bz_geju_0".equals(tag)) {
          return new YunshiItemAnalyseBzGejuBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_bz_geju is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSEBZJIEDU: {
        if ("layout/yunshi_item_analyse_bz_jiedu_0".equals(tag)) {
          return new YunshiItemAnalyseBzJieduBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_bz_jiedu is invalid. Received: " + tag);
      }
      // Value 123. Here the tag spells shishen as one word, while the case at 144 spells it
      // shi_shen. Each literal follows its own layout name exactly, so the two spellings must not
      // be unified.
      case  LAYOUT_YUNSHIITEMANALYSEBZJIEDUSHISHEN: {
        if ("layout/yunshi_item_analyse_bz_jiedu_shishen_0".equals(tag)) {
          return new YunshiItemAnalyseBzJieduShishenBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_bz_jiedu_shishen is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSEBZJIEDUXYS: {
        if ("layout/yunshi_item_analyse_bz_jiedu_xys_0".equals(tag)) {
          return new YunshiItemAnalyseBzJieduXysBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_bz_jiedu_xys is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSEBZJIEDUXYSIMG: {
        if ("layout/yunshi_item_analyse_bz_jiedu_xys_img_0".equals(tag)) {
          return new YunshiItemAnalyseBzJieduXysImgBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_bz_jiedu_xys_img is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSEBZPP: {
        if ("layout/yunshi_item_analyse_bz_pp_0".equals(tag)) {
          return new YunshiItemAnalyseBzPpBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_bz_pp is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSEBZPPQIDAYUN: {
        if ("layout/yunshi_item_analyse_bz_pp_qidayun_0".equals(tag)) {
          return new YunshiItemAnalyseBzPpQidayunBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_bz_pp_qidayun is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSECAIYUNBZ: {
        if ("layout/yunshi_item_analyse_caiyun_bz_0".equals(tag)) {
          return new YunshiItemAnalyseCaiyunBzBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_caiyun_bz is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSECAIYUNGEJU: {
        if ("layout/yunshi_item_analyse_caiyun_geju_0".equals(tag)) {
          return new YunshiItemAnalyseCaiyunGejuBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_caiyun_geju is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSECAIYUNGEJUPYRAMID: {
        if ("layout/yunshi_item_analyse_caiyun_geju_pyramid_0".equals(tag)) {
          return new YunshiItemAnalyseCaiyunGejuPyramidBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_caiyun_geju_pyramid is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSECAIYUNINVEST: {
        if ("layout/yunshi_item_analyse_caiyun_invest_0".equals(tag)) {
          return new YunshiItemAnalyseCaiyunInvestBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_caiyun_invest is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSECAIYUNINVESTIMG: {
        if ("layout/yunshi_item_analyse_caiyun_invest_img_0".equals(tag)) {
          return new YunshiItemAnalyseCaiyunInvestImgBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_caiyun_invest_img is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSECAIYUNROAD: {
        if ("layout/yunshi_item_analyse_caiyun_road_0".equals(tag)) {
          return new YunshiItemAnalyseCaiyunRoadBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_caiyun_road is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSECAIYUNSTAGE: {
        if ("layout/yunshi_item_analyse_caiyun_stage_0".equals(tag)) {
          return new YunshiItemAnalyseCaiyunStageBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_caiyun_stage is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSECAIYUNSTAGEDAYUN: {
        if ("layout/yunshi_item_analyse_caiyun_stage_dayun_0".equals(tag)) {
          return new YunshiItemAnalyseCaiyunStageDayunBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_caiyun_stage_dayun is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSECAIYUNXIANTIAN: {
        if ("layout/yunshi_item_analyse_caiyun_xiantian_0".equals(tag)) {
          return new YunshiItemAnalyseCaiyunXiantianBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_caiyun_xiantian is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSECAUSEBUSINESS: {
        if ("layout/yunshi_item_analyse_cause_business_0".equals(tag)) {
          return new YunshiItemAnalyseCauseBusinessBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_cause_business is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSECAUSEBZ: {
        if ("layout/yunshi_item_analyse_cause_bz_0".equals(tag)) {
          return new YunshiItemAnalyseCauseBzBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_cause_bz is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSECAUSECREATE: {
        if ("layout/yunshi_item_analyse_cause_create_0".equals(tag)) {
          return new YunshiItemAnalyseCauseCreateBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_cause_create is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSECAUSEGEJU: {
        if ("layout/yunshi_item_analyse_cause_geju_0".equals(tag)) {
          return new YunshiItemAnalyseCauseGejuBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_cause_geju is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSECAUSEGUIREN: {
        if ("layout/yunshi_item_analyse_cause_guiren_0".equals(tag)) {
          return new YunshiItemAnalyseCauseGuirenBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_cause_guiren is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSECAUSEGUIRENIMG: {
        if ("layout/yunshi_item_analyse_cause_guiren_img_0".equals(tag)) {
          return new YunshiItemAnalyseCauseGuirenImgBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_cause_guiren_img is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSECAUSEHOUTIAN: {
        if ("layout/yunshi_item_analyse_cause_houtian_0".equals(tag)) {
          return new YunshiItemAnalyseCauseHoutianBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_cause_houtian is invalid. Received: " + tag);
      }
      // Value 144. The tag and message use shi_shen with an underscore, and the class name turns
      // it into ShiShen.
      case  LAYOUT_YUNSHIITEMANALYSECAUSEHOUTIANSHISHEN: {
        if ("layout/yunshi_item_analyse_cause_houtian_shi_shen_0".equals(tag)) {
          return new YunshiItemAnalyseCauseHoutianShiShenBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_cause_houtian_shi_shen is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSECAUSEPOWER: {
        if ("layout/yunshi_item_analyse_cause_power_0".equals(tag)) {
          return new YunshiItemAnalyseCausePowerBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_cause_power is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSECOMMON: {
        if ("layout/yunshi_item_analyse_common_0".equals(tag)) {
          return new YunshiItemAnalyseCommonBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_common is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSEHEALTH: {
        if ("layout/yunshi_item_analyse_health_0".equals(tag)) {
          return new YunshiItemAnalyseHealthBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_health is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSEMARRIAGEBZ: {
        if ("layout/yunshi_item_analyse_marriage_bz_0".equals(tag)) {
          return new YunshiItemAnalyseMarriageBzBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_marriage_bz is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSEMARRIAGEGANQING: {
        if ("layout/yunshi_item_analyse_marriage_ganqing_0".equals(tag)) {
          return new YunshiItemAnalyseMarriageGanqingBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_marriage_ganqing is invalid. Received: " + tag);
      }
      // Last case of this helper, value 150. The closely named marriage_peach_shiyi layout is 151
      // and is handled by the next helper.
      case  LAYOUT_YUNSHIITEMANALYSEMARRIAGEPEACH: {
        if ("layout/yunshi_item_analyse_marriage_peach_0".equals(tag)) {
          return new YunshiItemAnalyseMarriagePeachBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_marriage_peach is invalid. Received: " + tag);
      }
    }
    // For 101 to 150, every path above returns or throws; only a number without a case here
    // reaches this null.
    return null;
  }

  /**
   * Handles LAYOUT_ ids 151 to 166, which is the only block not yet full. A new layout numbered up
   * to 200 gets its case here.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent mBindingComponent,
      View view, int localizedLayoutId, Object tag) {
    // Sixteen cases are in use. The block has room for 34 more numbers before (n - 1) / 50 reaches
    // 4 and getDataBinder stops calling this helper.
    switch(localizedLayoutId) {
      // Value 151. marriage_peach at 150 and this layout have separate tags and classes, and the
      // helper boundary falls between them.
      case  LAYOUT_YUNSHIITEMANALYSEMARRIAGEPEACHSHIYI: {
        if ("layout/yunshi_item_analyse_marriage_peach_shiyi_0".equals(tag)) {
          return new YunshiItemAnalyseMarriagePeachShiyiBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_marriage_peach_shiyi is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSEMARRIAGESHIYI: {
        if ("layout/yunshi_item_analyse_marriage_shiyi_0".equals(tag)) {
          return new YunshiItemAnalyseMarriageShiyiBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_marriage_shiyi is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSEMARRIAGEXIANTIAN: {
        if ("layout/yunshi_item_analyse_marriage_xiantian_0".equals(tag)) {
          return new YunshiItemAnalyseMarriageXiantianBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_marriage_xiantian is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSEMARRIAGEZHENGYUAN: {
        if ("layout/yunshi_item_analyse_marriage_zhengyuan_0".equals(tag)) {
          return new YunshiItemAnalyseMarriageZhengyuanBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_marriage_zhengyuan is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMANALYSEMARRIAGEZHENGYUANYEAR: {
        if ("layout/yunshi_item_analyse_marriage_zhengyuan_year_0".equals(tag)) {
          return new YunshiItemAnalyseMarriageZhengyuanYearBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_analyse_marriage_zhengyuan_year is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMBZPPDAYUN: {
        if ("layout/yunshi_item_bzpp_dayun_0".equals(tag)) {
          return new YunshiItemBzppDayunBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_bzpp_dayun is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMBZPPLIUNIAN: {
        if ("layout/yunshi_item_bzpp_liunian_0".equals(tag)) {
          return new YunshiItemBzppLiunianBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_bzpp_liunian is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMBZPPLIUYUE: {
        if ("layout/yunshi_item_bzpp_liuyue_0".equals(tag)) {
          return new YunshiItemBzppLiuyueBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_bzpp_liuyue is invalid. Received: " + tag);
      }
      // Value 159, and the next case is 160. The tags "layout/yunshi_item_dymp_dayun_0" and
      // "layout/yunshi_item_dymp_dayun_qidayun_0" share a prefix, but equals accepts only the full
      // string of each case.
      case  LAYOUT_YUNSHIITEMDYMPDAYUN: {
        if ("layout/yunshi_item_dymp_dayun_0".equals(tag)) {
          return new YunshiItemDympDayunBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_dymp_dayun is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMDYMPDAYUNQIDAYUN: {
        if ("layout/yunshi_item_dymp_dayun_qidayun_0".equals(tag)) {
          return new YunshiItemDympDayunQidayunBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_dymp_dayun_qidayun is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMDYMPMONTH: {
        if ("layout/yunshi_item_dymp_month_0".equals(tag)) {
          return new YunshiItemDympMonthBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_dymp_month is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMDYMPMONTHANALYSE: {
        if ("layout/yunshi_item_dymp_month_analyse_0".equals(tag)) {
          return new YunshiItemDympMonthAnalyseBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_item_dymp_month_analyse is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIITEMDYMPYEARANALYSE: {
        if ("layout/yunshi_item_dymp_year_analyse_0".equals(tag)) {
          return new YunshiItemDympYearAnalyseBindingImpl(mBindingComponent, view);
        }
        // Every id from 1 to 166 has exactly one case across the
        // four methods.
        throw new IllegalArgumentException("The tag for yunshi_item_dymp_year_analyse is invalid. Received: " + tag);
      }
      // Value 164. These last three constants sit outside name order. Their cases still follow the
      // constant order, so reading from top to bottom still matches the numbers 151 to 166.
      case  LAYOUT_YUNSHIFRAGMENTMINGPANBLOCKDAYUN: {
        if ("layout/yunshi_fragment_mingpan_block_da_yun_0".equals(tag)) {
          return new YunshiFragmentMingpanBlockDaYunBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_fragment_mingpan_block_da_yun is invalid. Received: " + tag);
      }
      case  LAYOUT_YUNSHIFRAGMENTMINGPANBLOCKLIUNIAN: {
        if ("layout/yunshi_fragment_mingpan_block_liu_nian_0".equals(tag)) {
          return new YunshiFragmentMingpanBlockLiuNianBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_fragment_mingpan_block_liu_nian is invalid. Received: " + tag);
      }
      // Value 166, the highest number and the last case. A new layout numbered 167 to 200 would
      // add its case after this one.
      case  LAYOUT_YUNSHIFRAGMENTMINGPANBLOCKWUXING: {
        if ("layout/yunshi_fragment_mingpan_block_wu_xing_0".equals(tag)) {
          return new YunshiFragmentMingpanBlockWuXingBindingImpl(mBindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for yunshi_fragment_mingpan_block_wu_xing is invalid. Received: " + tag);
      }
    }
    // Ids 167 to 200 would also be sent here by getDataBinder. Until they get a case, they end at
    // this null.
    return null;
  }

  /**
   * Reverse of the tag check in the helpers. Given "layout/fate_tab_item_0", it returns
   * R.layout.fate_tab_item; it returns 0 for null or for any unknown string. A null tag returns
   * before LayoutTagLookup is touched. That nested class, with its map of 166 entries, is
   * therefore first initialized by the first call with a non-null tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get(null) would also yield null here and so 0. The early return gives the same
    // answer while skipping the holder's initialization.
    if (tag == null) {
      return 0;
    }
    // The map holds boxed Integer values, and HashMap.get returns null for a missing key; the next
    // line turns that null into 0.
    Integer tmpVal = LayoutTagLookup.layoutIds.get(tag);
    // Unboxing happens only on the non-null branch of the conditional, so a tag that is not in the
    // map cannot cause a NullPointerException here.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a small integer to a name through BrIdNameLookup. Ids 0 to 54 give a name, and any other
   * id gives null, because SparseArray.get returns null for a missing key. For example, 10 gives
   * "data" and 55 gives null. The first call initializes BrIdNameLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // There is no fallback: a null from the table goes back to the caller unchanged.
    String tmpVal = BrIdNameLookup.brIdNames.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list holding seven new mapper instances on every call; nothing is cached between
   * calls. The list's order is the order of the add calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 7 equals the number of add calls below, so the list does not grow while it is
    // filled. An eighth add would still work, at the cost of one internal resize.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    // The first dependency comes from androidx.databinding's base adapters. The six after it are
    // classes with the same simple name in other packages.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Each dependency is written with its full package name. Importing a class named
    // DataBinderMapperImpl would clash with the name of the class declared in this file, and Java
    // rejects such an import.
    result.add(new com.velviria.almanac.base.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.modelnterface.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
    result.add(new oms.mmc.fastdialog.DataBinderMapperImpl());
    result.add(new oms.mmc.fu.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose static block runs when brIdNames is first used, which happens only inside
   * convertBrIdToString. Keys run from 0 to 54 without gaps.
   */
  private static class BrIdNameLookup {
    /**
     * The capacity of 55 matches the 55 keys, 0 to 54, that are put below.
     */
    private static final SparseArray<String> brIdNames = new SparseArray<String>(55);

    static {
      // Key 0 maps to "_all", so a lookup of 0 returns that string rather than null.
      brIdNames.put(0, "_all");
      brIdNames.put(1, "adapter");
      brIdNames.put(2, "all");
      brIdNames.put(3, "bean");
      brIdNames.put(4, "buQuanFangAnAdapter");
      brIdNames.put(5, "bzShiYiAdapter");
      brIdNames.put(6, "content");
      brIdNames.put(7, "currentTab");
      brIdNames.put(8, "daYunAdapter");
      brIdNames.put(9, "daYunData");
      brIdNames.put(10, "data");
      brIdNames.put(11, "end");
      brIdNames.put(12, "figure");
      brIdNames.put(13, "guiRenImgAdapter");
      brIdNames.put(14, "houTianShiShenAdapter");
      brIdNames.put(15, "icons");
      brIdNames.put(16, "isExpand");
      brIdNames.put(17, "isSelect");
      brIdNames.put(18, "isSelected");
      brIdNames.put(19, "isUnLock");
      brIdNames.put(20, "itemDecoration");
      brIdNames.put(21, "lanTaoShiYiAdapter");
      brIdNames.put(22, "liuNainAdapter");
      brIdNames.put(23, "liuNainData");
      brIdNames.put(24, "liuYueAdapter");
      brIdNames.put(25, "liuYueData");
      brIdNames.put(26, "needNaYin");
      brIdNames.put(27, "needNaYinTitle");
      brIdNames.put(28, "needShiShenTitle");
      brIdNames.put(29, "needZangGangTitle");
      brIdNames.put(30, "notRecommendedAdapter");
      brIdNames.put(31, "pageAdapter");
      brIdNames.put(32, "productAdapter");
      brIdNames.put(33, "pyramidAdapter");
      brIdNames.put(34, "qiDaYunAdapter");
      brIdNames.put(35, "qingGanShiYiAdapter");
      brIdNames.put(36, "reportAdapter");
      brIdNames.put(37, "row");
      brIdNames.put(38, "shiChen");
      brIdNames.put(39, "shiShenAdapter");
      brIdNames.put(40, "shiYiAdapter");
      brIdNames.put(41, "shiYiContent");
      brIdNames.put(42, "start");
      brIdNames.put(43, "suggestionAdapter");
      brIdNames.put(44, "tabIndex");
      brIdNames.put(45, "tabText");
      brIdNames.put(46, "tgdz");
      brIdNames.put(47, "title");
      brIdNames.put(48, "type");
      brIdNames.put(49, "view");
      brIdNames.put(50, "vm");
      brIdNames.put(51, "week");
      brIdNames.put(52, "xianTianShiYiAdapter");
      brIdNames.put(53, "xiaoRenImgAdapter");
      // Highest key. convertBrIdToString returns null for every id from 55 upward and for any
      // negative id.
      brIdNames.put(54, "zhengTaoShiYiAdapter");
    }
  }

  /**
   * Holder for the tag-to-layout map, which only getLayoutId reads. Its keys are the same strings
   * that the helper cases compare tags against. Its values are the same layout values used as keys
   * in INTERNAL_LAYOUT_ID_LOOKUP. So a tag resolved here, passed on as layoutId with that same
   * view, passes the matching helper's tag check.
   */
  private static class LayoutTagLookup {
    /**
     * The initial capacity is 166. With HashMap's default load factor of 0.75, this is rounded up
     * to a 256-bucket table with a resize threshold of 192. The 166 entries therefore fit without
     * a rehash, and up to 29 more layouts can be added before the first resize.
     */
    private static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(166);

    static {
      // The fully qualified com.velviria.almanac.fate.R.layout names the same class as the bare
      // R.layout used in INTERNAL_LAYOUT_ID_LOOKUP. The qualifier is this file's own package, and
      // no other R is imported.
      layoutIds.put("layout/bazi_liunian_liuyue_binder_0", com.velviria.almanac.fate.R.layout.bazi_liunian_liuyue_binder);
      layoutIds.put("layout/bazi_liunian_liuyue_binder_item_0", com.velviria.almanac.fate.R.layout.bazi_liunian_liuyue_binder_item);
      layoutIds.put("layout/bazi_yunshi_activity_main_0", com.velviria.almanac.fate.R.layout.bazi_yunshi_activity_main);
      layoutIds.put("layout/fate_activity_ba_zi_ming_ge_0", com.velviria.almanac.fate.R.layout.fate_activity_ba_zi_ming_ge);
      layoutIds.put("layout/fate_activity_ba_zi_yin_yuan_0", com.velviria.almanac.fate.R.layout.fate_activity_ba_zi_yin_yuan);
      layoutIds.put("layout/fate_activity_bazi_vip_0", com.velviria.almanac.fate.R.layout.fate_activity_bazi_vip);
      layoutIds.put("layout/fate_activity_business_0", com.velviria.almanac.fate.R.layout.fate_activity_business);
      layoutIds.put("layout/fate_activity_da_yun_0", com.velviria.almanac.fate.R.layout.fate_activity_da_yun);
      layoutIds.put("layout/fate_activity_health_0", com.velviria.almanac.fate.R.layout.fate_activity_health);
      layoutIds.put("layout/fate_activity_parent_0", com.velviria.almanac.fate.R.layout.fate_activity_parent);
      layoutIds.put("layout/fate_activity_question_answer_0", com.velviria.almanac.fate.R.layout.fate_activity_question_answer);
      layoutIds.put("layout/fate_activity_test_0", com.velviria.almanac.fate.R.layout.fate_activity_test);
      layoutIds.put("layout/fate_activity_wealth_0", com.velviria.almanac.fate.R.layout.fate_activity_wealth);
      layoutIds.put("layout/fate_adapter_dayun_item_0", com.velviria.almanac.fate.R.layout.fate_adapter_dayun_item);
      layoutIds.put("layout/fate_adapter_liunian_full_item_0", com.velviria.almanac.fate.R.layout.fate_adapter_liunian_full_item);
      layoutIds.put("layout/fate_adapter_liunian_full_subitem_0", com.velviria.almanac.fate.R.layout.fate_adapter_liunian_full_subitem);
      layoutIds.put("layout/fate_adapter_liunian_item_0", com.velviria.almanac.fate.R.layout.fate_adapter_liunian_item);
      layoutIds.put("layout/fate_adapter_liuri_item_0", com.velviria.almanac.fate.R.layout.fate_adapter_liuri_item);
      layoutIds.put("layout/fate_adapter_liushi_item_0", com.velviria.almanac.fate.R.layout.fate_adapter_liushi_item);
      layoutIds.put("layout/fate_adapter_liuyue_item_0", com.velviria.almanac.fate.R.layout.fate_adapter_liuyue_item);
      layoutIds.put("layout/fate_adapter_month_yun_0", com.velviria.almanac.fate.R.layout.fate_adapter_month_yun);
      layoutIds.put("layout/fate_adapter_more_tab_item_0", com.velviria.almanac.fate.R.layout.fate_adapter_more_tab_item);
      layoutIds.put("layout/fate_adapter_week_yun_0", com.velviria.almanac.fate.R.layout.fate_adapter_week_yun);
      layoutIds.put("layout/fate_bazi_vip_product_0", com.velviria.almanac.fate.R.layout.fate_bazi_vip_product);
      layoutIds.put("layout/fate_binder_cards_0", com.velviria.almanac.fate.R.layout.fate_binder_cards);
      layoutIds.put("layout/fate_binder_cards_menu_0", com.velviria.almanac.fate.R.layout.fate_binder_cards_menu);
      layoutIds.put("layout/fate_block_bazi_paipan_0", com.velviria.almanac.fate.R.layout.fate_block_bazi_paipan);
      layoutIds.put("layout/fate_fragment_day_tab_0", com.velviria.almanac.fate.R.layout.fate_fragment_day_tab);
      layoutIds.put("layout/fate_fragment_main_0", com.velviria.almanac.fate.R.layout.fate_fragment_main);
      layoutIds.put("layout/fate_fragment_month_tab_0", com.velviria.almanac.fate.R.layout.fate_fragment_month_tab);
      layoutIds.put("layout/fate_fragment_week_tab_0", com.velviria.almanac.fate.R.layout.fate_fragment_week_tab);
      layoutIds.put("layout/fate_fragment_year_tab_0", com.velviria.almanac.fate.R.layout.fate_fragment_year_tab);
      layoutIds.put("layout/fate_holder_business_after_0", com.velviria.almanac.fate.R.layout.fate_holder_business_after);
      layoutIds.put("layout/fate_holder_business_analysis_0", com.velviria.almanac.fate.R.layout.fate_holder_business_analysis);
      layoutIds.put("layout/fate_holder_business_congenital_power_0", com.velviria.almanac.fate.R.layout.fate_holder_business_congenital_power);
      layoutIds.put("layout/fate_holder_business_create_business_0", com.velviria.almanac.fate.R.layout.fate_holder_business_create_business);
      layoutIds.put("layout/fate_holder_business_good_people_0", com.velviria.almanac.fate.R.layout.fate_holder_business_good_people);
      layoutIds.put("layout/fate_holder_business_industry_analysis_0", com.velviria.almanac.fate.R.layout.fate_holder_business_industry_analysis);
      layoutIds.put("layout/fate_holder_business_jiedu_0", com.velviria.almanac.fate.R.layout.fate_holder_business_jiedu);
      layoutIds.put("layout/fate_holder_business_lock_0", com.velviria.almanac.fate.R.layout.fate_holder_business_lock);
      layoutIds.put("layout/fate_holder_business_pattern_0", com.velviria.almanac.fate.R.layout.fate_holder_business_pattern);
      layoutIds.put("layout/fate_holder_day_chart_0", com.velviria.almanac.fate.R.layout.fate_holder_day_chart);
      layoutIds.put("layout/fate_holder_day_shichen_0", com.velviria.almanac.fate.R.layout.fate_holder_day_shichen);
      layoutIds.put("layout/fate_holder_day_tag_0", com.velviria.almanac.fate.R.layout.fate_holder_day_tag);
      layoutIds.put("layout/fate_holder_day_yun_0", com.velviria.almanac.fate.R.layout.fate_holder_day_yun);
      layoutIds.put("layout/fate_holder_dayun_header_0", com.velviria.almanac.fate.R.layout.fate_holder_dayun_header);
      layoutIds.put("layout/fate_holder_dayun_jiedu_0", com.velviria.almanac.fate.R.layout.fate_holder_dayun_jiedu);
      layoutIds.put("layout/fate_holder_dayun_lock_0", com.velviria.almanac.fate.R.layout.fate_holder_dayun_lock);
      layoutIds.put("layout/fate_holder_gua_head_0", com.velviria.almanac.fate.R.layout.fate_holder_gua_head);
      layoutIds.put("layout/fate_holder_health_analysis_0", com.velviria.almanac.fate.R.layout.fate_holder_health_analysis);
      layoutIds.put("layout/fate_holder_health_lock_0", com.velviria.almanac.fate.R.layout.fate_holder_health_lock);
      layoutIds.put("layout/fate_holder_health_summary_0", com.velviria.almanac.fate.R.layout.fate_holder_health_summary);
      layoutIds.put("layout/fate_holder_liunian_bujv_0", com.velviria.almanac.fate.R.layout.fate_holder_liunian_bujv);
      layoutIds.put("layout/fate_holder_liunian_emotion_0", com.velviria.almanac.fate.R.layout.fate_holder_liunian_emotion);
      layoutIds.put("layout/fate_holder_liunian_synthetical_0", com.velviria.almanac.fate.R.layout.fate_holder_liunian_synthetical);
      layoutIds.put("layout/fate_holder_mingge_gejv_0", com.velviria.almanac.fate.R.layout.fate_holder_mingge_gejv);
      layoutIds.put("layout/fate_holder_mingge_header_0", com.velviria.almanac.fate.R.layout.fate_holder_mingge_header);
      layoutIds.put("layout/fate_holder_mingge_jiedu_0", com.velviria.almanac.fate.R.layout.fate_holder_mingge_jiedu);
      layoutIds.put("layout/fate_holder_month_analysis_0", com.velviria.almanac.fate.R.layout.fate_holder_month_analysis);
      layoutIds.put("layout/fate_holder_month_chart_0", com.velviria.almanac.fate.R.layout.fate_holder_month_chart);
      layoutIds.put("layout/fate_holder_month_desc_content_0", com.velviria.almanac.fate.R.layout.fate_holder_month_desc_content);
      layoutIds.put("layout/fate_holder_month_desc_head_0", com.velviria.almanac.fate.R.layout.fate_holder_month_desc_head);
      layoutIds.put("layout/fate_holder_month_desc_sub_content_0", com.velviria.almanac.fate.R.layout.fate_holder_month_desc_sub_content);
      layoutIds.put("layout/fate_holder_month_question_0", com.velviria.almanac.fate.R.layout.fate_holder_month_question);
      layoutIds.put("layout/fate_holder_month_score_0", com.velviria.almanac.fate.R.layout.fate_holder_month_score);
      layoutIds.put("layout/fate_holder_month_yun_0", com.velviria.almanac.fate.R.layout.fate_holder_month_yun);
      layoutIds.put("layout/fate_holder_parent_child_0", com.velviria.almanac.fate.R.layout.fate_holder_parent_child);
      layoutIds.put("layout/fate_holder_parent_child_item_0", com.velviria.almanac.fate.R.layout.fate_holder_parent_child_item);
      layoutIds.put("layout/fate_holder_parent_father_0", com.velviria.almanac.fate.R.layout.fate_holder_parent_father);
      layoutIds.put("layout/fate_holder_parent_lock_0", com.velviria.almanac.fate.R.layout.fate_holder_parent_lock);
      layoutIds.put("layout/fate_holder_parent_mother_0", com.velviria.almanac.fate.R.layout.fate_holder_parent_mother);
      layoutIds.put("layout/fate_holder_parent_summary_0", com.velviria.almanac.fate.R.layout.fate_holder_parent_summary);
      layoutIds.put("layout/fate_holder_question_dec_0", com.velviria.almanac.fate.R.layout.fate_holder_question_dec);
      layoutIds.put("layout/fate_holder_question_emotion_0", com.velviria.almanac.fate.R.layout.fate_holder_question_emotion);
      layoutIds.put("layout/fate_holder_tenquestion_head_0", com.velviria.almanac.fate.R.layout.fate_holder_tenquestion_head);
      layoutIds.put("layout/fate_holder_today_kaiyun_0", com.velviria.almanac.fate.R.layout.fate_holder_today_kaiyun);
      layoutIds.put("layout/fate_holder_today_multiple_0", com.velviria.almanac.fate.R.layout.fate_holder_today_multiple);
      layoutIds.put("layout/fate_holder_today_score_0", com.velviria.almanac.fate.R.layout.fate_holder_today_score);
      layoutIds.put("layout/fate_holder_wealth_analysis_0", com.velviria.almanac.fate.R.layout.fate_holder_wealth_analysis);
      layoutIds.put("layout/fate_holder_wealth_congenital_0", com.velviria.almanac.fate.R.layout.fate_holder_wealth_congenital);
      layoutIds.put("layout/fate_holder_wealth_investment_0", com.velviria.almanac.fate.R.layout.fate_holder_wealth_investment);
      layoutIds.put("layout/fate_holder_wealth_lock_0", com.velviria.almanac.fate.R.layout.fate_holder_wealth_lock);
      layoutIds.put("layout/fate_holder_wealth_pattern_0", com.velviria.almanac.fate.R.layout.fate_holder_wealth_pattern);
      layoutIds.put("layout/fate_holder_wealth_product_wealth_0", com.velviria.almanac.fate.R.layout.fate_holder_wealth_product_wealth);
      layoutIds.put("layout/fate_holder_wealth_stage_0", com.velviria.almanac.fate.R.layout.fate_holder_wealth_stage);
      layoutIds.put("layout/fate_holder_wealth_summary_0", com.velviria.almanac.fate.R.layout.fate_holder_wealth_summary);
      layoutIds.put("layout/fate_holder_week_chart_0", com.velviria.almanac.fate.R.layout.fate_holder_week_chart);
      layoutIds.put("layout/fate_holder_yinyuan_analysis_0", com.velviria.almanac.fate.R.layout.fate_holder_yinyuan_analysis);
      layoutIds.put("layout/fate_holder_yinyuan_congenital_analysis_0", com.velviria.almanac.fate.R.layout.fate_holder_yinyuan_congenital_analysis);
      layoutIds.put("layout/fate_holder_yinyuan_congenital_zhengyuan_0", com.velviria.almanac.fate.R.layout.fate_holder_yinyuan_congenital_zhengyuan);
      layoutIds.put("layout/fate_holder_yinyuan_essay_change_0", com.velviria.almanac.fate.R.layout.fate_holder_yinyuan_essay_change);
      layoutIds.put("layout/fate_holder_yinyuan_essay_zhengyuan_0", com.velviria.almanac.fate.R.layout.fate_holder_yinyuan_essay_zhengyuan);
      layoutIds.put("layout/fate_holder_yinyuan_jiedu_0", com.velviria.almanac.fate.R.layout.fate_holder_yinyuan_jiedu);
      layoutIds.put("layout/fate_holder_yinyuan_lock_0", com.velviria.almanac.fate.R.layout.fate_holder_yinyuan_lock);
      layoutIds.put("layout/fate_holder_yinyuan_marriage_0", com.velviria.almanac.fate.R.layout.fate_holder_yinyuan_marriage);
      layoutIds.put("layout/fate_holder_yinyuan_marriage_after_0", com.velviria.almanac.fate.R.layout.fate_holder_yinyuan_marriage_after);
      layoutIds.put("layout/fate_holder_yinyuan_marriage_after_live_0", com.velviria.almanac.fate.R.layout.fate_holder_yinyuan_marriage_after_live);
      layoutIds.put("layout/fate_holder_yinyuan_nature_analysis_0", com.velviria.almanac.fate.R.layout.fate_holder_yinyuan_nature_analysis);
      layoutIds.put("layout/fate_holder_yinyuan_peach_0", com.velviria.almanac.fate.R.layout.fate_holder_yinyuan_peach);
      layoutIds.put("layout/fate_holder_yinyuan_summarize_0", com.velviria.almanac.fate.R.layout.fate_holder_yinyuan_summarize);
      layoutIds.put("layout/fate_item_month_desc_zanggan_0", com.velviria.almanac.fate.R.layout.fate_item_month_desc_zanggan);
      layoutIds.put("layout/fate_layout_block_dayun_0", com.velviria.almanac.fate.R.layout.fate_layout_block_dayun);
      layoutIds.put("layout/fate_layout_block_liunian_0", com.velviria.almanac.fate.R.layout.fate_layout_block_liunian);
      layoutIds.put("layout/fate_layout_wuxing_analysis_0", com.velviria.almanac.fate.R.layout.fate_layout_wuxing_analysis);
      layoutIds.put("layout/fate_main_tab_item_0", com.velviria.almanac.fate.R.layout.fate_main_tab_item);
      layoutIds.put("layout/fate_tab_item_0", com.velviria.almanac.fate.R.layout.fate_tab_item);
      layoutIds.put("layout/fate_view_bazi_table_0", com.velviria.almanac.fate.R.layout.fate_view_bazi_table);
      layoutIds.put("layout/fate_week_tab_item_0", com.velviria.almanac.fate.R.layout.fate_week_tab_item);
      layoutIds.put("layout/yunshi_block_bazi_paipan_0", com.velviria.almanac.fate.R.layout.yunshi_block_bazi_paipan);
      layoutIds.put("layout/yunshi_block_dayun_paipan_0", com.velviria.almanac.fate.R.layout.yunshi_block_dayun_paipan);
      layoutIds.put("layout/yunshi_block_report_0", com.velviria.almanac.fate.R.layout.yunshi_block_report);
      layoutIds.put("layout/yunshi_fragment_analyse_caiyun_0", com.velviria.almanac.fate.R.layout.yunshi_fragment_analyse_caiyun);
      layoutIds.put("layout/yunshi_fragment_analyse_cause_0", com.velviria.almanac.fate.R.layout.yunshi_fragment_analyse_cause);
      layoutIds.put("layout/yunshi_fragment_analyse_health_0", com.velviria.almanac.fate.R.layout.yunshi_fragment_analyse_health);
      layoutIds.put("layout/yunshi_fragment_analyse_marriage_0", com.velviria.almanac.fate.R.layout.yunshi_fragment_analyse_marriage);
      layoutIds.put("layout/yunshi_fragment_analyse_mingge_0", com.velviria.almanac.fate.R.layout.yunshi_fragment_analyse_mingge);
      layoutIds.put("layout/yunshi_fragment_dymp_dayun_0", com.velviria.almanac.fate.R.layout.yunshi_fragment_dymp_dayun);
      layoutIds.put("layout/yunshi_fragment_mgxj_0", com.velviria.almanac.fate.R.layout.yunshi_fragment_mgxj);
      layoutIds.put("layout/yunshi_fragment_mingpan_0", com.velviria.almanac.fate.R.layout.yunshi_fragment_mingpan);
      layoutIds.put("layout/yunshi_fragment_ssxj_0", com.velviria.almanac.fate.R.layout.yunshi_fragment_ssxj);
      layoutIds.put("layout/yunshi_item_analyse_bz_geju_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_bz_geju);
      layoutIds.put("layout/yunshi_item_analyse_bz_jiedu_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_bz_jiedu);
      layoutIds.put("layout/yunshi_item_analyse_bz_jiedu_shishen_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_bz_jiedu_shishen);
      layoutIds.put("layout/yunshi_item_analyse_bz_jiedu_xys_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_bz_jiedu_xys);
      layoutIds.put("layout/yunshi_item_analyse_bz_jiedu_xys_img_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_bz_jiedu_xys_img);
      layoutIds.put("layout/yunshi_item_analyse_bz_pp_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_bz_pp);
      layoutIds.put("layout/yunshi_item_analyse_bz_pp_qidayun_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_bz_pp_qidayun);
      layoutIds.put("layout/yunshi_item_analyse_caiyun_bz_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_caiyun_bz);
      layoutIds.put("layout/yunshi_item_analyse_caiyun_geju_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_caiyun_geju);
      layoutIds.put("layout/yunshi_item_analyse_caiyun_geju_pyramid_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_caiyun_geju_pyramid);
      layoutIds.put("layout/yunshi_item_analyse_caiyun_invest_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_caiyun_invest);
      layoutIds.put("layout/yunshi_item_analyse_caiyun_invest_img_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_caiyun_invest_img);
      layoutIds.put("layout/yunshi_item_analyse_caiyun_road_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_caiyun_road);
      layoutIds.put("layout/yunshi_item_analyse_caiyun_stage_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_caiyun_stage);
      layoutIds.put("layout/yunshi_item_analyse_caiyun_stage_dayun_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_caiyun_stage_dayun);
      layoutIds.put("layout/yunshi_item_analyse_caiyun_xiantian_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_caiyun_xiantian);
      layoutIds.put("layout/yunshi_item_analyse_cause_business_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_cause_business);
      layoutIds.put("layout/yunshi_item_analyse_cause_bz_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_cause_bz);
      layoutIds.put("layout/yunshi_item_analyse_cause_create_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_cause_create);
      layoutIds.put("layout/yunshi_item_analyse_cause_geju_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_cause_geju);
      layoutIds.put("layout/yunshi_item_analyse_cause_guiren_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_cause_guiren);
      layoutIds.put("layout/yunshi_item_analyse_cause_guiren_img_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_cause_guiren_img);
      layoutIds.put("layout/yunshi_item_analyse_cause_houtian_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_cause_houtian);
      layoutIds.put("layout/yunshi_item_analyse_cause_houtian_shi_shen_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_cause_houtian_shi_shen);
      layoutIds.put("layout/yunshi_item_analyse_cause_power_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_cause_power);
      layoutIds.put("layout/yunshi_item_analyse_common_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_common);
      layoutIds.put("layout/yunshi_item_analyse_health_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_health);
      layoutIds.put("layout/yunshi_item_analyse_marriage_bz_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_marriage_bz);
      layoutIds.put("layout/yunshi_item_analyse_marriage_ganqing_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_marriage_ganqing);
      layoutIds.put("layout/yunshi_item_analyse_marriage_peach_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_marriage_peach);
      layoutIds.put("layout/yunshi_item_analyse_marriage_peach_shiyi_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_marriage_peach_shiyi);
      layoutIds.put("layout/yunshi_item_analyse_marriage_shiyi_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_marriage_shiyi);
      layoutIds.put("layout/yunshi_item_analyse_marriage_xiantian_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_marriage_xiantian);
      layoutIds.put("layout/yunshi_item_analyse_marriage_zhengyuan_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_marriage_zhengyuan);
      layoutIds.put("layout/yunshi_item_analyse_marriage_zhengyuan_year_0", com.velviria.almanac.fate.R.layout.yunshi_item_analyse_marriage_zhengyuan_year);
      layoutIds.put("layout/yunshi_item_bzpp_dayun_0", com.velviria.almanac.fate.R.layout.yunshi_item_bzpp_dayun);
      layoutIds.put("layout/yunshi_item_bzpp_liunian_0", com.velviria.almanac.fate.R.layout.yunshi_item_bzpp_liunian);
      layoutIds.put("layout/yunshi_item_bzpp_liuyue_0", com.velviria.almanac.fate.R.layout.yunshi_item_bzpp_liuyue);
      layoutIds.put("layout/yunshi_item_dymp_dayun_0", com.velviria.almanac.fate.R.layout.yunshi_item_dymp_dayun);
      layoutIds.put("layout/yunshi_item_dymp_dayun_qidayun_0", com.velviria.almanac.fate.R.layout.yunshi_item_dymp_dayun_qidayun);
      layoutIds.put("layout/yunshi_item_dymp_month_0", com.velviria.almanac.fate.R.layout.yunshi_item_dymp_month);
      layoutIds.put("layout/yunshi_item_dymp_month_analyse_0", com.velviria.almanac.fate.R.layout.yunshi_item_dymp_month_analyse);
      // These are the last of 166 entries, in the same order as the LAYOUT_ constants. Only the
      // counts must agree, because HashMap lookups do not depend on insertion order.
      layoutIds.put("layout/yunshi_item_dymp_year_analyse_0", com.velviria.almanac.fate.R.layout.yunshi_item_dymp_year_analyse);
      // HashMap.put replaces the value for a key that is already present. A repeated tag string
      // here would leave only the later layout reachable through getLayoutId, and the map would
      // hold fewer than 166 entries.
      layoutIds.put("layout/yunshi_fragment_mingpan_block_da_yun_0", com.velviria.almanac.fate.R.layout.yunshi_fragment_mingpan_block_da_yun);
      layoutIds.put("layout/yunshi_fragment_mingpan_block_liu_nian_0", com.velviria.almanac.fate.R.layout.yunshi_fragment_mingpan_block_liu_nian);
      // Last of the 166 entries. After this static block, the map is only read.
      layoutIds.put("layout/yunshi_fragment_mingpan_block_wu_xing_0", com.velviria.almanac.fate.R.layout.yunshi_fragment_mingpan_block_wu_xing);
    }
  }
}
