/*
 * Maps Android layout resource ids and root-view tags to data binding classes for the app's
 * layouts. A static SparseIntArray turns each R.layout id into a dense internal index from 1 to
 * 146. getDataBinder looks up that index, requires a tag on the root view, and routes by (index -
 * 1) / 50 to one of three factory methods. Each factory compares the tag with the accepted
 * "layout/<name>_0" or "layout-sw600dp/<name>_0" strings and either constructs the matching
 * binding or throws. getLayoutId goes the other way, from a tag string to a layout id through
 * reflection on R.layout, and the only shared state is the index map, which nothing writes after
 * the static initializer.
 */
package com.quavebex.dominos;

import databinding.ActivityAdyenTransparentBinding;
import databinding.ActivityDskBinding;
import databinding.ActivityEverypayBinding;
import databinding.ActivityJccBinding;
import databinding.ActivityLibraBinding;
import databinding.ActivityMainBinding;
import databinding.ActivityPaypalBinding;
import databinding.ActivitySplashBinding;
import databinding.ActivitySplashSw600dpBinding;
import databinding.ActivityXmoneyBinding;
import databinding.ContentAddSelectionBtnBinding;
import databinding.ContentCheckoutAddressBinding;
import databinding.ContentCheckoutBasketBinding;
import databinding.ContentCheckoutCouponsBinding;
import databinding.ContentCheckoutDonationBinding;
import databinding.ContentCheckoutEditUserInfoBinding;
import databinding.ContentCheckoutInvoiceBinding;
import databinding.ContentCheckoutPaymentOptionsBinding;
import databinding.ContentCheckoutSuggestionsBinding;
import databinding.ContentCheckoutTermsBinding;
import databinding.ContentCommentsBinding;
import databinding.ContentConsentBinding;
import databinding.ContentContactlessBinding;
import databinding.ContentDealsBinding;
import databinding.ContentDoughSelectionBinding;
import databinding.ContentHalfAndHalfDetailsBinding;
import databinding.ContentInvoiceBinding;
import databinding.ContentLoyaltyMeterBinding;
import databinding.ContentMaterialSelectionBinding;
import databinding.ContentProductBinding;
import databinding.ContentProductCheckoutBinding;
import databinding.ContentProductDetailsBinding;
import databinding.ContentProductSelectionBinding;
import databinding.ContentProductSelectionDealsBinding;
import databinding.ContentQuantitiesBinding;
import databinding.ContentSocialTypeBinding;
import databinding.ContentSpinnerBinding;
import databinding.ContentSwapDeliveryMethodBinding;
import databinding.ContentTipBinding;
import databinding.DialogBottomFiltersBinding;
import databinding.DialogBottomGenericSw600dpBinding;
import databinding.DialogBottomGenericBinding;
import databinding.DialogBottomPhoneBinding;
import databinding.FragmentAddCardBinding;
import databinding.FragmentBottomSheetWebViewBinding;
import databinding.FragmentCarryOutMapBinding;
import databinding.FragmentCheckoutDialogBinding;
import databinding.FragmentCheckoutDialogSw600dpBinding;
import databinding.FragmentCheckoutEditUserInfoBinding;
import databinding.FragmentCountryCodeBinding;
import databinding.FragmentDealGroupBinding;
import databinding.FragmentDealsDialogBinding;
import databinding.FragmentDealsDialogSw600dpBinding;
import databinding.FragmentDeliveryTimeStepOneSw600dpBinding;
import databinding.FragmentDeliveryTimeStepOneBinding;
import databinding.FragmentDeliveryTimeStepTwoBinding;
import databinding.FragmentDeliveryTimeStepTwoSw600dpBinding;
import databinding.FragmentForgotPasswordSw600dpBinding;
import databinding.FragmentForgotPasswordBinding;
import databinding.FragmentForgotPasswordOpenEmailBinding;
import databinding.FragmentGameBinding;
import databinding.FragmentGameRulesDialogBinding;
import databinding.FragmentHalfAndHalfDialogBinding;
import databinding.FragmentHomeBinding;
import databinding.FragmentHomeSw600dpBinding;
import databinding.FragmentInvoiceAddEditBinding;
import databinding.FragmentLandingSw600dpBinding;
import databinding.FragmentLandingBinding;
import databinding.FragmentLoyaltyBinding;
import databinding.FragmentMainBinding;
import databinding.FragmentMenuSw600dpBinding;
import databinding.FragmentMenuBinding;
import databinding.FragmentMyAddressesSw600dpBinding;
import databinding.FragmentMyAddressesBinding;
import databinding.FragmentProductDetailsDialogBinding;
import databinding.FragmentProductGroupBinding;
import databinding.FragmentProductListSw600dpBinding;
import databinding.FragmentProductListBinding;
import databinding.FragmentProductListDialogSw600dpBinding;
import databinding.FragmentProductListDialogBinding;
import databinding.FragmentProfileBinding;
import databinding.FragmentProfileAddAddressBinding;
import databinding.FragmentProfileAddAddressSw600dpBinding;
import databinding.FragmentProfileAddressesSw600dpBinding;
import databinding.FragmentProfileAddressesBinding;
import databinding.FragmentProfileAutocompleteBinding;
import databinding.FragmentProfileCardsSw600dpBinding;
import databinding.FragmentProfileCardsBinding;
import databinding.FragmentProfileCouponSw600dpBinding;
import databinding.FragmentProfileCouponBinding;
import databinding.FragmentProfileDetailSw600dpBinding;
import databinding.FragmentProfileDetailBinding;
import databinding.FragmentProfileDetailAddressBinding;
import databinding.FragmentProfileDetailAddressSw600dpBinding;
import databinding.FragmentProfileEmptyAddressesBinding;
import databinding.FragmentProfileEmptyAddressesSw600dpBinding;
import databinding.FragmentProfileHistoryBinding;
import databinding.FragmentProfileInfoSw600dpBinding;
import databinding.FragmentProfileInfoBinding;
import databinding.FragmentProfileInfoStoresSw600dpBinding;
import databinding.FragmentProfileInfoStoresBinding;
import databinding.FragmentProfileLoyaltyBinding;
import databinding.FragmentProfileLoyaltyHistoryBinding;
import databinding.FragmentProfileLoyaltyMeterBinding;
import databinding.FragmentProfileLoyaltyReferringBinding;
import databinding.FragmentSigninSw600dpBinding;
import databinding.FragmentSigninBinding;
import databinding.FragmentSignupSw600dpBinding;
import databinding.FragmentSignupBinding;
import databinding.FragmentSignupConsentBinding;
import databinding.FragmentStoresBinding;
import databinding.FragmentStoresSw600dpBinding;
import databinding.FragmentTrackerBinding;
import databinding.FragmentVerificationBinding;
import databinding.FragmentWebDialogBinding;
import databinding.FragmentWebViewBinding;
import databinding.ItemListBannerBinding;
import databinding.ItemListCheckoutCardBinding;
import databinding.ItemListCheckoutCouponBinding;
import databinding.ItemListCheckoutInvoiceBinding;
import databinding.ItemListCheckoutPaymentMethodBinding;
import databinding.ItemListFilterBinding;
import databinding.ItemListGameRulesBinding;
import databinding.ItemListHistorySw600dpBinding;
import databinding.ItemListHistoryBinding;
import databinding.ItemListProfileAddressBinding;
import databinding.ItemListProfileAddressSw600dpBinding;
import databinding.ItemListProfileCardBinding;
import databinding.ItemListProfileCardSw600dpBinding;
import databinding.ItemListProfileCouponBinding;
import databinding.ItemListProfileLoyaltyHistoryBinding;
import databinding.ItemListTrackerBinding;
import databinding.LayoutCommerceLawsBinding;
import databinding.LayoutCustomDeliveryMethodBinding;
import databinding.LayoutAppCallDialogBinding;
import databinding.LayoutAppDialogBinding;
import databinding.LayoutAppProgressDialogBinding;
import databinding.LayoutLandingAddressSw600dpBinding;
import databinding.LayoutLandingAddressBinding;
import databinding.LayoutProgressBinding;
import databinding.LayoutQuantitySelectionBinding;
import databinding.LayoutTimePickerSelectionBinding;
import databinding.LayoutUpdateNewPasswordBinding;
import databinding.LayoutUpdateProfileBinding;
import databinding.LayoutUpdateTermsBinding;
import databinding.LayoutUpsellBinding;
import databinding.LayoutUpsellCheckoutBinding;
import databinding.ListItemCountryCodeBinding;
import databinding.ListItemDealGroupBinding;
import databinding.ListItemDonationsBinding;
import databinding.ListItemDoughBinding;
import databinding.ListItemGoogleAddressPredictionBinding;
import databinding.ListItemMaterialBinding;
import databinding.ListItemMaterialComponentsBinding;
import databinding.ListItemMyAddressesBinding;
import databinding.ListItemOfferMenuBinding;
import databinding.ListItemProductCheckoutBinding;
import databinding.ListItemProductGroupBinding;
import databinding.ListItemProductMenuBinding;
import databinding.ListItemProfileInfoBinding;
import databinding.ListItemSignUpConsentBinding;
import databinding.ListItemSizeBinding;
import databinding.ListItemSpinnerOptionsBinding;
import databinding.ListItemStoreBinding;
import databinding.ListItemSuggestionBinding;
import databinding.ListItemTipsBinding;
import databinding.ListItemUpsellCheckoutBinding;
import databinding.NavigationViewBinding;
import databinding.PizzaSelectionBinding;
import databinding.ToolbarBinding;
import databinding.ViewBasketBtnBinding;
import databinding.ViewBasketUnavailableBinding;
import databinding.ViewMenuTabBinding;
import databinding.ViewMenuTabSw600dpBinding;
import databinding.ViewPoweredByGoogleBinding;
import databinding.ViewQuantityBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance fields, so every instance shares the static index map and answers every query
 * the same way. The three create methods are private and reached only through getDataBinder, which
 * has already checked that the index is positive and that the view carries a tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal indexes begin at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold; getDataBinder and getLayoutId both read 0 as an unknown layout. Indexes 1 to 50 belong
   * to createBindingGroupOne, 51 to 100 to createBindingGroupTwo and 101 to 146 to
   * createBindingGroupThree.
   */
  private static final int LAYOUT_ACTIVITYADYENTRANSPARENT = 1;

  private static final int LAYOUT_ACTIVITYDSK = 2;

  private static final int LAYOUT_ACTIVITYEVERYPAY = 3;

  private static final int LAYOUT_ACTIVITYJCC = 4;

  private static final int LAYOUT_ACTIVITYLIBRA = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYPAYPAL = 7;

  /**
   * One index covers both the default and the sw600dp versions of this layout, since resource
   * variants chosen by a qualifier share a single R.layout id; only the root tag tells the create
   * method which binding class to build.
   */
  private static final int LAYOUT_ACTIVITYSPLASH = 8;

  private static final int LAYOUT_ACTIVITYXMONEY = 9;

  /**
   * Indexes 10 to 38 are the content_ layouts, and each of their cases accepts only the
   * default-folder tag.
   */
  private static final int LAYOUT_CONTENTADDSELECTIONBTN = 10;

  private static final int LAYOUT_CONTENTCHECKOUTADDRESS = 11;

  private static final int LAYOUT_CONTENTCHECKOUTBASKET = 12;

  private static final int LAYOUT_CONTENTCHECKOUTCOUPONS = 13;

  private static final int LAYOUT_CONTENTCHECKOUTDONATION = 14;

  private static final int LAYOUT_CONTENTCHECKOUTEDITUSERINFO = 15;

  private static final int LAYOUT_CONTENTCHECKOUTINVOICE = 16;

  private static final int LAYOUT_CONTENTCHECKOUTPAYMENTOPTIONS = 17;

  private static final int LAYOUT_CONTENTCHECKOUTSUGGESTIONS = 18;

  private static final int LAYOUT_CONTENTCHECKOUTTERMS = 19;

  private static final int LAYOUT_CONTENTCOMMENTS = 20;

  private static final int LAYOUT_CONTENTCONSENT = 21;

  private static final int LAYOUT_CONTENTCONTACTLESS = 22;

  private static final int LAYOUT_CONTENTDEALS = 23;

  private static final int LAYOUT_CONTENTDOUGHSELECTION = 24;

  private static final int LAYOUT_CONTENTHALFANDHALFDETAILS = 25;

  private static final int LAYOUT_CONTENTINVOICE = 26;

  private static final int LAYOUT_CONTENTLOYALTYMETER = 27;

  private static final int LAYOUT_CONTENTMATERIALSELECTION = 28;

  private static final int LAYOUT_CONTENTPRODUCT = 29;

  private static final int LAYOUT_CONTENTPRODUCTCHECKOUT = 30;

  private static final int LAYOUT_CONTENTPRODUCTDETAILS = 31;

  private static final int LAYOUT_CONTENTPRODUCTSELECTION = 32;

  private static final int LAYOUT_CONTENTPRODUCTSELECTIONDEALS = 33;

  private static final int LAYOUT_CONTENTQUANTITIES = 34;

  private static final int LAYOUT_CONTENTSOCIALTYPE = 35;

  private static final int LAYOUT_CONTENTSPINNER = 36;

  private static final int LAYOUT_CONTENTSWAPDELIVERYMETHOD = 37;

  private static final int LAYOUT_CONTENTTIP = 38;

  /**
   * Indexes 39 to 41 are the bottom dialog layouts; of these only index 40 has an sw600dp binding.
   */
  private static final int LAYOUT_DIALOGBOTTOMFILTERS = 39;

  /**
   * Index 40 lands in the first group, since (40 - 1) / 50 = 0, and its case in
   * createBindingGroupOne accepts two tags, one per layout folder.
   */
  private static final int LAYOUT_DIALOGBOTTOMGENERIC = 40;

  private static final int LAYOUT_DIALOGBOTTOMPHONE = 41;

  /**
   * Fragment layouts run from 42 to 91 and cross the group boundary between 50 and 51, so their
   * cases are split over the first two create methods.
   */
  private static final int LAYOUT_FRAGMENTADDCARD = 42;

  private static final int LAYOUT_FRAGMENTBOTTOMSHEETWEBVIEW = 43;

  private static final int LAYOUT_FRAGMENTCARRYOUTMAP = 44;

  private static final int LAYOUT_FRAGMENTCHECKOUTDIALOG = 45;

  private static final int LAYOUT_FRAGMENTCHECKOUTEDITUSERINFO = 46;

  private static final int LAYOUT_FRAGMENTCOUNTRYCODE = 47;

  private static final int LAYOUT_FRAGMENTDEALGROUP = 48;

  private static final int LAYOUT_FRAGMENTDEALSDIALOG = 49;

  /**
   * Index 50 is the last one the first factory covers, since (50 - 1) / 50 = 0; its case is the
   * final one in createBindingGroupOne.
   */
  private static final int LAYOUT_FRAGMENTDELIVERYTIMESTEPONE = 50;

  /**
   * Index 51 starts the second group: (51 - 1) / 50 = 1, so its case sits at the top of
   * createBindingGroupTwo. Moving a constant across this boundary also means moving its case to
   * the other method, or getDataBinder routes it to a switch without a case and returns null.
   */
  private static final int LAYOUT_FRAGMENTDELIVERYTIMESTEPTWO = 51;

  private static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 52;

  private static final int LAYOUT_FRAGMENTFORGOTPASSWORDOPENEMAIL = 53;

  private static final int LAYOUT_FRAGMENTGAME = 54;

  private static final int LAYOUT_FRAGMENTGAMERULESDIALOG = 55;

  private static final int LAYOUT_FRAGMENTHALFANDHALFDIALOG = 56;

  /**
   * Index 57 gives (57 - 1) / 50 = 1, so fragment_home is built in createBindingGroupTwo, whose
   * case accepts both its default and its sw600dp tag.
   */
  private static final int LAYOUT_FRAGMENTHOME = 57;

  private static final int LAYOUT_FRAGMENTINVOICEADDEDIT = 58;

  private static final int LAYOUT_FRAGMENTLANDING = 59;

  private static final int LAYOUT_FRAGMENTLOYALTY = 60;

  private static final int LAYOUT_FRAGMENTMAIN = 61;

  private static final int LAYOUT_FRAGMENTMENU = 62;

  private static final int LAYOUT_FRAGMENTMYADDRESSES = 63;

  private static final int LAYOUT_FRAGMENTPRODUCTDETAILSDIALOG = 64;

  private static final int LAYOUT_FRAGMENTPRODUCTGROUP = 65;

  private static final int LAYOUT_FRAGMENTPRODUCTLIST = 66;

  private static final int LAYOUT_FRAGMENTPRODUCTLISTDIALOG = 67;

  private static final int LAYOUT_FRAGMENTPROFILE = 68;

  private static final int LAYOUT_FRAGMENTPROFILEADDADDRESS = 69;

  private static final int LAYOUT_FRAGMENTPROFILEADDRESSES = 70;

  private static final int LAYOUT_FRAGMENTPROFILEAUTOCOMPLETE = 71;

  private static final int LAYOUT_FRAGMENTPROFILECARDS = 72;

  private static final int LAYOUT_FRAGMENTPROFILECOUPON = 73;

  private static final int LAYOUT_FRAGMENTPROFILEDETAIL = 74;

  private static final int LAYOUT_FRAGMENTPROFILEDETAILADDRESS = 75;

  private static final int LAYOUT_FRAGMENTPROFILEEMPTYADDRESSES = 76;

  private static final int LAYOUT_FRAGMENTPROFILEHISTORY = 77;

  private static final int LAYOUT_FRAGMENTPROFILEINFO = 78;

  private static final int LAYOUT_FRAGMENTPROFILEINFOSTORES = 79;

  private static final int LAYOUT_FRAGMENTPROFILELOYALTY = 80;

  private static final int LAYOUT_FRAGMENTPROFILELOYALTYHISTORY = 81;

  private static final int LAYOUT_FRAGMENTPROFILELOYALTYMETER = 82;

  private static final int LAYOUT_FRAGMENTPROFILELOYALTYREFERRING = 83;

  private static final int LAYOUT_FRAGMENTSIGNIN = 84;

  private static final int LAYOUT_FRAGMENTSIGNUP = 85;

  private static final int LAYOUT_FRAGMENTSIGNUPCONSENT = 86;

  private static final int LAYOUT_FRAGMENTSTORES = 87;

  private static final int LAYOUT_FRAGMENTTRACKER = 88;

  private static final int LAYOUT_FRAGMENTVERIFICATION = 89;

  private static final int LAYOUT_FRAGMENTWEBDIALOG = 90;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 91;

  /**
   * Indexes 92 to 104 are the item_list_ layouts; 92 to 100 are built in createBindingGroupTwo and
   * 101 to 104 in createBindingGroupThree.
   */
  private static final int LAYOUT_ITEMLISTBANNER = 92;

  private static final int LAYOUT_ITEMLISTCHECKOUTCARD = 93;

  private static final int LAYOUT_ITEMLISTCHECKOUTCOUPON = 94;

  private static final int LAYOUT_ITEMLISTCHECKOUTINVOICE = 95;

  private static final int LAYOUT_ITEMLISTCHECKOUTPAYMENTMETHOD = 96;

  private static final int LAYOUT_ITEMLISTFILTER = 97;

  private static final int LAYOUT_ITEMLISTGAMERULES = 98;

  private static final int LAYOUT_ITEMLISTHISTORY = 99;

  /**
   * Index 100 closes the second group, since (100 - 1) / 50 = 1. The next value, 101, gives 100 /
   * 50 = 2 and moves to createBindingGroupThree.
   */
  private static final int LAYOUT_ITEMLISTPROFILEADDRESS = 100;

  /**
   * Index 101 opens createBindingGroupThree, whose switch covers 101 through 146.
   */
  private static final int LAYOUT_ITEMLISTPROFILECARD = 101;

  private static final int LAYOUT_ITEMLISTPROFILECOUPON = 102;

  private static final int LAYOUT_ITEMLISTPROFILELOYALTYHISTORY = 103;

  private static final int LAYOUT_ITEMLISTTRACKER = 104;

  /**
   * Indexes 105 to 118 are the layout_ prefixed layouts; 110 is the only one among them with an
   * sw600dp binding.
   */
  private static final int LAYOUT_LAYOUTCOMMERCELAWS = 105;

  private static final int LAYOUT_LAYOUTCUSTOMDELIVERYMETHOD = 106;

  /**
   * Indexes 107 to 109 are the entries whose map keys are integer literals in the static
   * initializer rather than R.layout fields, and whose accepted tags name a layout that is not the
   * one in these constant names.
   */
  private static final int LAYOUT_LAYOUTAPPCALLDIALOG = 107;

  private static final int LAYOUT_LAYOUTAPPDIALOG = 108;

  private static final int LAYOUT_LAYOUTAPPPROGRESSDIALOG = 109;

  private static final int LAYOUT_LAYOUTLANDINGADDRESS = 110;

  private static final int LAYOUT_LAYOUTPROGRESS = 111;

  private static final int LAYOUT_LAYOUTQUANTITYSELECTION = 112;

  private static final int LAYOUT_LAYOUTTIMEPICKERSELECTION = 113;

  private static final int LAYOUT_LAYOUTUPDATENEWPASSWORD = 114;

  private static final int LAYOUT_LAYOUTUPDATEPROFILE = 115;

  private static final int LAYOUT_LAYOUTUPDATETERMS = 116;

  private static final int LAYOUT_LAYOUTUPSELL = 117;

  private static final int LAYOUT_LAYOUTUPSELLCHECKOUT = 118;

  /**
   * The list_item_ layouts take indexes 119 to 138, all inside the third group and each with one
   * accepted tag.
   */
  private static final int LAYOUT_LISTITEMCOUNTRYCODE = 119;

  private static final int LAYOUT_LISTITEMDEALGROUP = 120;

  private static final int LAYOUT_LISTITEMDONATIONS = 121;

  private static final int LAYOUT_LISTITEMDOUGH = 122;

  private static final int LAYOUT_LISTITEMGOOGLEADDRESSPREDICTION = 123;

  private static final int LAYOUT_LISTITEMMATERIAL = 124;

  private static final int LAYOUT_LISTITEMMATERIALCOMPONENTS = 125;

  private static final int LAYOUT_LISTITEMMYADDRESSES = 126;

  private static final int LAYOUT_LISTITEMOFFERMENU = 127;

  private static final int LAYOUT_LISTITEMPRODUCTCHECKOUT = 128;

  private static final int LAYOUT_LISTITEMPRODUCTGROUP = 129;

  private static final int LAYOUT_LISTITEMPRODUCTMENU = 130;

  private static final int LAYOUT_LISTITEMPROFILEINFO = 131;

  private static final int LAYOUT_LISTITEMSIGNUPCONSENT = 132;

  private static final int LAYOUT_LISTITEMSIZE = 133;

  private static final int LAYOUT_LISTITEMSPINNEROPTIONS = 134;

  private static final int LAYOUT_LISTITEMSTORE = 135;

  private static final int LAYOUT_LISTITEMSUGGESTION = 136;

  private static final int LAYOUT_LISTITEMTIPS = 137;

  private static final int LAYOUT_LISTITEMUPSELLCHECKOUT = 138;

  private static final int LAYOUT_NAVIGATIONVIEW = 139;

  private static final int LAYOUT_PIZZASELECTION = 140;

  private static final int LAYOUT_TOOLBAR = 141;

  private static final int LAYOUT_VIEWBASKETBTN = 142;

  private static final int LAYOUT_VIEWBASKETUNAVAILABLE = 143;

  private static final int LAYOUT_VIEWMENUTAB = 144;

  private static final int LAYOUT_VIEWPOWEREDBYGOOGLE = 145;

  /**
   * 146 is the highest index and matches the capacity given to layoutIdToIndex. (146 - 1) / 50 = 2
   * keeps it in the third group; a new index up to 150 would still route there, while 151 gives
   * 150 / 50 = 3, for which getDataBinder's switch has no case.
   */
  private static final int LAYOUT_VIEWQUANTITY = 146;

  /**
   * Keys are R.layout resource ids and values are the internal indexes above. The initial capacity
   * of 146 equals the number of entries put in the static block. A key that is not present reads
   * back as 0, which every reader treats as no binding for that layout.
   */
  private static final SparseIntArray layoutIdToIndex = new SparseIntArray(146);

  static {
    // Runs once when the class is initialized, before any method can read the map. Each layout id
    // appears once here; putting the same key twice would keep only the later index and leave the
    // earlier index unreachable through getDataBinder.
    layoutIdToIndex.put(R.layout.activity_adyen_transparent, LAYOUT_ACTIVITYADYENTRANSPARENT);
    layoutIdToIndex.put(R.layout.activity_dsk, LAYOUT_ACTIVITYDSK);
    layoutIdToIndex.put(R.layout.activity_everypay, LAYOUT_ACTIVITYEVERYPAY);
    layoutIdToIndex.put(R.layout.activity_jcc, LAYOUT_ACTIVITYJCC);
    layoutIdToIndex.put(R.layout.activity_libra, LAYOUT_ACTIVITYLIBRA);
    layoutIdToIndex.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIdToIndex.put(R.layout.activity_paypal, LAYOUT_ACTIVITYPAYPAL);
    // A single entry serves activity_splash in both layout folders; the sw600dp variant has no key
    // of its own.
    layoutIdToIndex.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    layoutIdToIndex.put(R.layout.activity_xmoney, LAYOUT_ACTIVITYXMONEY);
    layoutIdToIndex.put(R.layout.content_add_selection_btn, LAYOUT_CONTENTADDSELECTIONBTN);
    layoutIdToIndex.put(R.layout.content_checkout_address, LAYOUT_CONTENTCHECKOUTADDRESS);
    layoutIdToIndex.put(R.layout.content_checkout_basket, LAYOUT_CONTENTCHECKOUTBASKET);
    layoutIdToIndex.put(R.layout.content_checkout_coupons, LAYOUT_CONTENTCHECKOUTCOUPONS);
    layoutIdToIndex.put(R.layout.content_checkout_donation, LAYOUT_CONTENTCHECKOUTDONATION);
    layoutIdToIndex.put(R.layout.content_checkout_edit_user_info, LAYOUT_CONTENTCHECKOUTEDITUSERINFO);
    layoutIdToIndex.put(R.layout.content_checkout_invoice, LAYOUT_CONTENTCHECKOUTINVOICE);
    layoutIdToIndex.put(R.layout.content_checkout_payment_options, LAYOUT_CONTENTCHECKOUTPAYMENTOPTIONS);
    layoutIdToIndex.put(R.layout.content_checkout_suggestions, LAYOUT_CONTENTCHECKOUTSUGGESTIONS);
    layoutIdToIndex.put(R.layout.content_checkout_terms, LAYOUT_CONTENTCHECKOUTTERMS);
    layoutIdToIndex.put(R.layout.content_comments, LAYOUT_CONTENTCOMMENTS);
    layoutIdToIndex.put(R.layout.content_consent, LAYOUT_CONTENTCONSENT);
    layoutIdToIndex.put(R.layout.content_contactless, LAYOUT_CONTENTCONTACTLESS);
    layoutIdToIndex.put(R.layout.content_deals, LAYOUT_CONTENTDEALS);
    layoutIdToIndex.put(R.layout.content_dough_selection, LAYOUT_CONTENTDOUGHSELECTION);
    layoutIdToIndex.put(R.layout.content_half_and_half_details, LAYOUT_CONTENTHALFANDHALFDETAILS);
    layoutIdToIndex.put(R.layout.content_invoice, LAYOUT_CONTENTINVOICE);
    layoutIdToIndex.put(R.layout.content_loyalty_meter, LAYOUT_CONTENTLOYALTYMETER);
    layoutIdToIndex.put(R.layout.content_material_selection, LAYOUT_CONTENTMATERIALSELECTION);
    layoutIdToIndex.put(R.layout.content_product, LAYOUT_CONTENTPRODUCT);
    layoutIdToIndex.put(R.layout.content_product_checkout, LAYOUT_CONTENTPRODUCTCHECKOUT);
    layoutIdToIndex.put(R.layout.content_product_details, LAYOUT_CONTENTPRODUCTDETAILS);
    layoutIdToIndex.put(R.layout.content_product_selection, LAYOUT_CONTENTPRODUCTSELECTION);
    layoutIdToIndex.put(R.layout.content_product_selection_deals, LAYOUT_CONTENTPRODUCTSELECTIONDEALS);
    layoutIdToIndex.put(R.layout.content_quantities, LAYOUT_CONTENTQUANTITIES);
    layoutIdToIndex.put(R.layout.content_social_type, LAYOUT_CONTENTSOCIALTYPE);
    layoutIdToIndex.put(R.layout.content_spinner, LAYOUT_CONTENTSPINNER);
    layoutIdToIndex.put(R.layout.content_swap_delivery_method, LAYOUT_CONTENTSWAPDELIVERYMETHOD);
    layoutIdToIndex.put(R.layout.content_tip, LAYOUT_CONTENTTIP);
    layoutIdToIndex.put(R.layout.dialog_bottom_filters, LAYOUT_DIALOGBOTTOMFILTERS);
    // Like the splash entry, this one key is shared by dialog_bottom_generic and its sw600dp form.
    layoutIdToIndex.put(R.layout.dialog_bottom_generic, LAYOUT_DIALOGBOTTOMGENERIC);
    layoutIdToIndex.put(R.layout.dialog_bottom_phone, LAYOUT_DIALOGBOTTOMPHONE);
    layoutIdToIndex.put(R.layout.fragment_add_card, LAYOUT_FRAGMENTADDCARD);
    layoutIdToIndex.put(R.layout.fragment_bottom_sheet_web_view, LAYOUT_FRAGMENTBOTTOMSHEETWEBVIEW);
    layoutIdToIndex.put(R.layout.fragment_carry_out_map, LAYOUT_FRAGMENTCARRYOUTMAP);
    layoutIdToIndex.put(R.layout.fragment_checkout_dialog, LAYOUT_FRAGMENTCHECKOUTDIALOG);
    layoutIdToIndex.put(R.layout.fragment_checkout_edit_user_info, LAYOUT_FRAGMENTCHECKOUTEDITUSERINFO);
    layoutIdToIndex.put(R.layout.fragment_country_code, LAYOUT_FRAGMENTCOUNTRYCODE);
    layoutIdToIndex.put(R.layout.fragment_deal_group, LAYOUT_FRAGMENTDEALGROUP);
    layoutIdToIndex.put(R.layout.fragment_deals_dialog, LAYOUT_FRAGMENTDEALSDIALOG);
    // These two puts map to 50 and 51, so the two delivery-time bindings are created in different
    // factory methods.
    layoutIdToIndex.put(R.layout.fragment_delivery_time_step_one, LAYOUT_FRAGMENTDELIVERYTIMESTEPONE);
    layoutIdToIndex.put(R.layout.fragment_delivery_time_step_two, LAYOUT_FRAGMENTDELIVERYTIMESTEPTWO);
    layoutIdToIndex.put(R.layout.fragment_forgot_password, LAYOUT_FRAGMENTFORGOTPASSWORD);
    layoutIdToIndex.put(R.layout.fragment_forgot_password_open_email, LAYOUT_FRAGMENTFORGOTPASSWORDOPENEMAIL);
    layoutIdToIndex.put(R.layout.fragment_game, LAYOUT_FRAGMENTGAME);
    layoutIdToIndex.put(R.layout.fragment_game_rules_dialog, LAYOUT_FRAGMENTGAMERULESDIALOG);
    layoutIdToIndex.put(R.layout.fragment_half_and_half_dialog, LAYOUT_FRAGMENTHALFANDHALFDIALOG);
    layoutIdToIndex.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    layoutIdToIndex.put(R.layout.fragment_invoice_add_edit, LAYOUT_FRAGMENTINVOICEADDEDIT);
    layoutIdToIndex.put(R.layout.fragment_landing, LAYOUT_FRAGMENTLANDING);
    layoutIdToIndex.put(R.layout.fragment_loyalty, LAYOUT_FRAGMENTLOYALTY);
    layoutIdToIndex.put(R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
    layoutIdToIndex.put(R.layout.fragment_menu, LAYOUT_FRAGMENTMENU);
    layoutIdToIndex.put(R.layout.fragment_my_addresses, LAYOUT_FRAGMENTMYADDRESSES);
    layoutIdToIndex.put(R.layout.fragment_product_details_dialog, LAYOUT_FRAGMENTPRODUCTDETAILSDIALOG);
    layoutIdToIndex.put(R.layout.fragment_product_group, LAYOUT_FRAGMENTPRODUCTGROUP);
    layoutIdToIndex.put(R.layout.fragment_product_list, LAYOUT_FRAGMENTPRODUCTLIST);
    layoutIdToIndex.put(R.layout.fragment_product_list_dialog, LAYOUT_FRAGMENTPRODUCTLISTDIALOG);
    layoutIdToIndex.put(R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
    layoutIdToIndex.put(R.layout.fragment_profile_add_address, LAYOUT_FRAGMENTPROFILEADDADDRESS);
    layoutIdToIndex.put(R.layout.fragment_profile_addresses, LAYOUT_FRAGMENTPROFILEADDRESSES);
    layoutIdToIndex.put(R.layout.fragment_profile_autocomplete, LAYOUT_FRAGMENTPROFILEAUTOCOMPLETE);
    layoutIdToIndex.put(R.layout.fragment_profile_cards, LAYOUT_FRAGMENTPROFILECARDS);
    layoutIdToIndex.put(R.layout.fragment_profile_coupon, LAYOUT_FRAGMENTPROFILECOUPON);
    layoutIdToIndex.put(R.layout.fragment_profile_detail, LAYOUT_FRAGMENTPROFILEDETAIL);
    layoutIdToIndex.put(R.layout.fragment_profile_detail_address, LAYOUT_FRAGMENTPROFILEDETAILADDRESS);
    layoutIdToIndex.put(R.layout.fragment_profile_empty_addresses, LAYOUT_FRAGMENTPROFILEEMPTYADDRESSES);
    layoutIdToIndex.put(R.layout.fragment_profile_history, LAYOUT_FRAGMENTPROFILEHISTORY);
    layoutIdToIndex.put(R.layout.fragment_profile_info, LAYOUT_FRAGMENTPROFILEINFO);
    layoutIdToIndex.put(R.layout.fragment_profile_info_stores, LAYOUT_FRAGMENTPROFILEINFOSTORES);
    layoutIdToIndex.put(R.layout.fragment_profile_loyalty, LAYOUT_FRAGMENTPROFILELOYALTY);
    layoutIdToIndex.put(R.layout.fragment_profile_loyalty_history, LAYOUT_FRAGMENTPROFILELOYALTYHISTORY);
    layoutIdToIndex.put(R.layout.fragment_profile_loyalty_meter, LAYOUT_FRAGMENTPROFILELOYALTYMETER);
    layoutIdToIndex.put(R.layout.fragment_profile_loyalty_referring, LAYOUT_FRAGMENTPROFILELOYALTYREFERRING);
    layoutIdToIndex.put(R.layout.fragment_signin, LAYOUT_FRAGMENTSIGNIN);
    layoutIdToIndex.put(R.layout.fragment_signup, LAYOUT_FRAGMENTSIGNUP);
    layoutIdToIndex.put(R.layout.fragment_signup_consent, LAYOUT_FRAGMENTSIGNUPCONSENT);
    layoutIdToIndex.put(R.layout.fragment_stores, LAYOUT_FRAGMENTSTORES);
    layoutIdToIndex.put(R.layout.fragment_tracker, LAYOUT_FRAGMENTTRACKER);
    layoutIdToIndex.put(R.layout.fragment_verification, LAYOUT_FRAGMENTVERIFICATION);
    layoutIdToIndex.put(R.layout.fragment_web_dialog, LAYOUT_FRAGMENTWEBDIALOG);
    layoutIdToIndex.put(R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
    layoutIdToIndex.put(R.layout.item_list_banner, LAYOUT_ITEMLISTBANNER);
    layoutIdToIndex.put(R.layout.item_list_checkout_card, LAYOUT_ITEMLISTCHECKOUTCARD);
    layoutIdToIndex.put(R.layout.item_list_checkout_coupon, LAYOUT_ITEMLISTCHECKOUTCOUPON);
    layoutIdToIndex.put(R.layout.item_list_checkout_invoice, LAYOUT_ITEMLISTCHECKOUTINVOICE);
    layoutIdToIndex.put(R.layout.item_list_checkout_payment_method, LAYOUT_ITEMLISTCHECKOUTPAYMENTMETHOD);
    layoutIdToIndex.put(R.layout.item_list_filter, LAYOUT_ITEMLISTFILTER);
    layoutIdToIndex.put(R.layout.item_list_game_rules, LAYOUT_ITEMLISTGAMERULES);
    layoutIdToIndex.put(R.layout.item_list_history, LAYOUT_ITEMLISTHISTORY);
    layoutIdToIndex.put(R.layout.item_list_profile_address, LAYOUT_ITEMLISTPROFILEADDRESS);
    layoutIdToIndex.put(R.layout.item_list_profile_card, LAYOUT_ITEMLISTPROFILECARD);
    layoutIdToIndex.put(R.layout.item_list_profile_coupon, LAYOUT_ITEMLISTPROFILECOUPON);
    layoutIdToIndex.put(R.layout.item_list_profile_loyalty_history, LAYOUT_ITEMLISTPROFILELOYALTYHISTORY);
    layoutIdToIndex.put(R.layout.item_list_tracker, LAYOUT_ITEMLISTTRACKER);
    layoutIdToIndex.put(R.layout.layout_commerce_laws, LAYOUT_LAYOUTCOMMERCELAWS);
    layoutIdToIndex.put(R.layout.layout_custom_delivery_method, LAYOUT_LAYOUTCUSTOMDELIVERYMETHOD);
    // The next three keys are integer literals, not R.layout fields, so they stay fixed whatever
    // ids the resource build assigns; getDataBinder finds these indexes only when the layoutId it
    // receives equals the literal exactly.
    layoutIdToIndex.put(2131558587, LAYOUT_LAYOUTAPPCALLDIALOG);
    layoutIdToIndex.put(2131558588, LAYOUT_LAYOUTAPPDIALOG);
    // getLayoutId reaches these three indexes by reading an R.layout field named in the tag and
    // then looking it up in this map, so a match there needs that field's value to equal the
    // literal.
    layoutIdToIndex.put(2131558589, LAYOUT_LAYOUTAPPPROGRESSDIALOG);
    layoutIdToIndex.put(R.layout.layout_landing_address, LAYOUT_LAYOUTLANDINGADDRESS);
    layoutIdToIndex.put(R.layout.layout_progress, LAYOUT_LAYOUTPROGRESS);
    layoutIdToIndex.put(R.layout.layout_quantity_selection, LAYOUT_LAYOUTQUANTITYSELECTION);
    layoutIdToIndex.put(R.layout.layout_time_picker_selection, LAYOUT_LAYOUTTIMEPICKERSELECTION);
    layoutIdToIndex.put(R.layout.layout_update_new_password, LAYOUT_LAYOUTUPDATENEWPASSWORD);
    layoutIdToIndex.put(R.layout.layout_update_profile, LAYOUT_LAYOUTUPDATEPROFILE);
    layoutIdToIndex.put(R.layout.layout_update_terms, LAYOUT_LAYOUTUPDATETERMS);
    layoutIdToIndex.put(R.layout.layout_upsell, LAYOUT_LAYOUTUPSELL);
    layoutIdToIndex.put(R.layout.layout_upsell_checkout, LAYOUT_LAYOUTUPSELLCHECKOUT);
    layoutIdToIndex.put(R.layout.list_item_country_code, LAYOUT_LISTITEMCOUNTRYCODE);
    layoutIdToIndex.put(R.layout.list_item_deal_group, LAYOUT_LISTITEMDEALGROUP);
    layoutIdToIndex.put(R.layout.list_item_donations, LAYOUT_LISTITEMDONATIONS);
    layoutIdToIndex.put(R.layout.list_item_dough, LAYOUT_LISTITEMDOUGH);
    layoutIdToIndex.put(R.layout.list_item_google_address_prediction, LAYOUT_LISTITEMGOOGLEADDRESSPREDICTION);
    layoutIdToIndex.put(R.layout.list_item_material, LAYOUT_LISTITEMMATERIAL);
    layoutIdToIndex.put(R.layout.list_item_material_components, LAYOUT_LISTITEMMATERIALCOMPONENTS);
    layoutIdToIndex.put(R.layout.list_item_my_addresses, LAYOUT_LISTITEMMYADDRESSES);
    layoutIdToIndex.put(R.layout.list_item_offer_menu, LAYOUT_LISTITEMOFFERMENU);
    layoutIdToIndex.put(R.layout.list_item_product_checkout, LAYOUT_LISTITEMPRODUCTCHECKOUT);
    layoutIdToIndex.put(R.layout.list_item_product_group, LAYOUT_LISTITEMPRODUCTGROUP);
    layoutIdToIndex.put(R.layout.list_item_product_menu, LAYOUT_LISTITEMPRODUCTMENU);
    layoutIdToIndex.put(R.layout.list_item_profile_info, LAYOUT_LISTITEMPROFILEINFO);
    layoutIdToIndex.put(R.layout.list_item_sign_up_consent, LAYOUT_LISTITEMSIGNUPCONSENT);
    layoutIdToIndex.put(R.layout.list_item_size, LAYOUT_LISTITEMSIZE);
    layoutIdToIndex.put(R.layout.list_item_spinner_options, LAYOUT_LISTITEMSPINNEROPTIONS);
    layoutIdToIndex.put(R.layout.list_item_store, LAYOUT_LISTITEMSTORE);
    layoutIdToIndex.put(R.layout.list_item_suggestion, LAYOUT_LISTITEMSUGGESTION);
    layoutIdToIndex.put(R.layout.list_item_tips, LAYOUT_LISTITEMTIPS);
    layoutIdToIndex.put(R.layout.list_item_upsell_checkout, LAYOUT_LISTITEMUPSELLCHECKOUT);
    layoutIdToIndex.put(R.layout.navigation_view, LAYOUT_NAVIGATIONVIEW);
    layoutIdToIndex.put(R.layout.pizza_selection, LAYOUT_PIZZASELECTION);
    layoutIdToIndex.put(R.layout.toolbar, LAYOUT_TOOLBAR);
    layoutIdToIndex.put(R.layout.view_basket_btn, LAYOUT_VIEWBASKETBTN);
    layoutIdToIndex.put(R.layout.view_basket_unavailable, LAYOUT_VIEWBASKETUNAVAILABLE);
    layoutIdToIndex.put(R.layout.view_menu_tab, LAYOUT_VIEWMENUTAB);
    layoutIdToIndex.put(R.layout.view_powered_by_google, LAYOUT_VIEWPOWEREDBYGOOGLE);
    // Last entry; after this line the map holds 146 keys.
    layoutIdToIndex.put(R.layout.view_quantity, LAYOUT_VIEWQUANTITY);
  }

  /**
   * Builds the binding for indexes 1 to 50. For each index the tag must equal one of the case's
   * literal strings; a mismatch throws IllegalArgumentException naming the layout and the received
   * tag. An index without a case falls through to the null return at the end.
   */
  private final ViewDataBinding createBindingGroupOne(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    // internalId is the value taken from layoutIdToIndex, not the resource id, so the case labels
    // are the 1-based constants.
    switch (internalId) {
      case  LAYOUT_ACTIVITYADYENTRANSPARENT: {
        // The literal is the receiver of equals, so a tag that is not a String, or is null, never
        // matches and the case throws instead of failing inside equals; getDataBinder rejects null
        // tags before calling here anyway.
        if ("layout/activity_adyen_transparent_0".equals(tag)) {
          return new ActivityAdyenTransparentBinding(bindingComponent, view);
        }
        // String concatenation prints the tag through its toString, so a tag of another type, such
        // as an Integer, appears in the message as its text.
        throw new IllegalArgumentException("The tag for activity_adyen_transparent is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDSK: {
        if ("layout/activity_dsk_0".equals(tag)) {
          return new ActivityDskBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_dsk is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEVERYPAY: {
        if ("layout/activity_everypay_0".equals(tag)) {
          return new ActivityEverypayBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_everypay is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYJCC: {
        if ("layout/activity_jcc_0".equals(tag)) {
          return new ActivityJccBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_jcc is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLIBRA: {
        if ("layout/activity_libra_0".equals(tag)) {
          return new ActivityLibraBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_libra is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPAYPAL: {
        if ("layout/activity_paypal_0".equals(tag)) {
          return new ActivityPaypalBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_paypal is invalid. Received: " + tag);
      }
      // Two tags are accepted because the layout exists in the default folder and in
      // layout-sw600dp, and each version has its own binding class. Example: a root tagged
      // "layout-sw600dp/activity_splash_0" yields ActivitySplashSw600dpBinding,
      // "layout/activity_splash_0" yields ActivitySplashBinding, and "layout/activity_splash_1"
      // throws.
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout-sw600dp/activity_splash_0".equals(tag)) {
          return new ActivitySplashSw600dpBinding(bindingComponent, view);
        }
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      // Single-variant case: any tag other than the default-folder string, including an sw600dp
      // one, throws.
      case  LAYOUT_ACTIVITYXMONEY: {
        if ("layout/activity_xmoney_0".equals(tag)) {
          return new ActivityXmoneyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_xmoney is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTADDSELECTIONBTN: {
        if ("layout/content_add_selection_btn_0".equals(tag)) {
          return new ContentAddSelectionBtnBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_add_selection_btn is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTCHECKOUTADDRESS: {
        if ("layout/content_checkout_address_0".equals(tag)) {
          return new ContentCheckoutAddressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_checkout_address is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTCHECKOUTBASKET: {
        if ("layout/content_checkout_basket_0".equals(tag)) {
          return new ContentCheckoutBasketBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_checkout_basket is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTCHECKOUTCOUPONS: {
        if ("layout/content_checkout_coupons_0".equals(tag)) {
          return new ContentCheckoutCouponsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_checkout_coupons is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTCHECKOUTDONATION: {
        if ("layout/content_checkout_donation_0".equals(tag)) {
          return new ContentCheckoutDonationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_checkout_donation is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTCHECKOUTEDITUSERINFO: {
        if ("layout/content_checkout_edit_user_info_0".equals(tag)) {
          return new ContentCheckoutEditUserInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_checkout_edit_user_info is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTCHECKOUTINVOICE: {
        if ("layout/content_checkout_invoice_0".equals(tag)) {
          return new ContentCheckoutInvoiceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_checkout_invoice is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTCHECKOUTPAYMENTOPTIONS: {
        if ("layout/content_checkout_payment_options_0".equals(tag)) {
          return new ContentCheckoutPaymentOptionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_checkout_payment_options is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTCHECKOUTSUGGESTIONS: {
        if ("layout/content_checkout_suggestions_0".equals(tag)) {
          return new ContentCheckoutSuggestionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_checkout_suggestions is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTCHECKOUTTERMS: {
        if ("layout/content_checkout_terms_0".equals(tag)) {
          return new ContentCheckoutTermsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_checkout_terms is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTCOMMENTS: {
        if ("layout/content_comments_0".equals(tag)) {
          return new ContentCommentsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_comments is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTCONSENT: {
        if ("layout/content_consent_0".equals(tag)) {
          return new ContentConsentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_consent is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTCONTACTLESS: {
        if ("layout/content_contactless_0".equals(tag)) {
          return new ContentContactlessBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_contactless is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTDEALS: {
        if ("layout/content_deals_0".equals(tag)) {
          return new ContentDealsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_deals is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTDOUGHSELECTION: {
        if ("layout/content_dough_selection_0".equals(tag)) {
          return new ContentDoughSelectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_dough_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTHALFANDHALFDETAILS: {
        if ("layout/content_half_and_half_details_0".equals(tag)) {
          return new ContentHalfAndHalfDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_half_and_half_details is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTINVOICE: {
        if ("layout/content_invoice_0".equals(tag)) {
          return new ContentInvoiceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_invoice is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTLOYALTYMETER: {
        if ("layout/content_loyalty_meter_0".equals(tag)) {
          return new ContentLoyaltyMeterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_loyalty_meter is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTMATERIALSELECTION: {
        if ("layout/content_material_selection_0".equals(tag)) {
          return new ContentMaterialSelectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_material_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTPRODUCT: {
        if ("layout/content_product_0".equals(tag)) {
          return new ContentProductBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_product is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTPRODUCTCHECKOUT: {
        if ("layout/content_product_checkout_0".equals(tag)) {
          return new ContentProductCheckoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_product_checkout is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTPRODUCTDETAILS: {
        if ("layout/content_product_details_0".equals(tag)) {
          return new ContentProductDetailsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_product_details is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTPRODUCTSELECTION: {
        if ("layout/content_product_selection_0".equals(tag)) {
          return new ContentProductSelectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_product_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTPRODUCTSELECTIONDEALS: {
        if ("layout/content_product_selection_deals_0".equals(tag)) {
          return new ContentProductSelectionDealsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_product_selection_deals is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTQUANTITIES: {
        if ("layout/content_quantities_0".equals(tag)) {
          return new ContentQuantitiesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_quantities is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTSOCIALTYPE: {
        if ("layout/content_social_type_0".equals(tag)) {
          return new ContentSocialTypeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_social_type is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTSPINNER: {
        if ("layout/content_spinner_0".equals(tag)) {
          return new ContentSpinnerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_spinner is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTSWAPDELIVERYMETHOD: {
        if ("layout/content_swap_delivery_method_0".equals(tag)) {
          return new ContentSwapDeliveryMethodBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_swap_delivery_method is invalid. Received: " + tag);
      }
      case  LAYOUT_CONTENTTIP: {
        if ("layout/content_tip_0".equals(tag)) {
          return new ContentTipBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_tip is invalid. Received: " + tag);
      }
      // dialog_bottom_filters has only the default tag, so a root tagged from another folder
      // throws here rather than falling back to the default binding.
      case  LAYOUT_DIALOGBOTTOMFILTERS: {
        if ("layout/dialog_bottom_filters_0".equals(tag)) {
          return new DialogBottomFiltersBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bottom_filters is invalid. Received: " + tag);
      }
      // Same two-variant rule as the splash case. The caller receives either class as a ViewDataBinding. Code
      // that needs fields of one variant must check the runtime type.
      case  LAYOUT_DIALOGBOTTOMGENERIC: {
        // The sw600dp string is tested first here; the two strings can never both match, so the
        // order changes no result.
        if ("layout-sw600dp/dialog_bottom_generic_0".equals(tag)) {
          return new DialogBottomGenericSw600dpBinding(bindingComponent, view);
        }
        if ("layout/dialog_bottom_generic_0".equals(tag)) {
          return new DialogBottomGenericBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bottom_generic is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGBOTTOMPHONE: {
        if ("layout/dialog_bottom_phone_0".equals(tag)) {
          return new DialogBottomPhoneBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bottom_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDCARD: {
        if ("layout/fragment_add_card_0".equals(tag)) {
          return new FragmentAddCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_card is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBOTTOMSHEETWEBVIEW: {
        if ("layout/fragment_bottom_sheet_web_view_0".equals(tag)) {
          return new FragmentBottomSheetWebViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bottom_sheet_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCARRYOUTMAP: {
        if ("layout/fragment_carry_out_map_0".equals(tag)) {
          return new FragmentCarryOutMapBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_carry_out_map is invalid. Received: " + tag);
      }
      // Here the default tag is tested before the sw600dp one; as in the other two-tag cases the
      // strings are distinct, so reordering the checks would not change which class is built.
      case  LAYOUT_FRAGMENTCHECKOUTDIALOG: {
        if ("layout/fragment_checkout_dialog_0".equals(tag)) {
          return new FragmentCheckoutDialogBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/fragment_checkout_dialog_0".equals(tag)) {
          return new FragmentCheckoutDialogSw600dpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_checkout_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHECKOUTEDITUSERINFO: {
        if ("layout/fragment_checkout_edit_user_info_0".equals(tag)) {
          return new FragmentCheckoutEditUserInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_checkout_edit_user_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOUNTRYCODE: {
        if ("layout/fragment_country_code_0".equals(tag)) {
          return new FragmentCountryCodeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_country_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEALGROUP: {
        if ("layout/fragment_deal_group_0".equals(tag)) {
          return new FragmentDealGroupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_deal_group is invalid. Received: " + tag);
      }
      // fragment_deals_dialog follows the same two-tag rule; FragmentDealsDialogSw600dpBinding is
      // constructed only for the exact sw600dp string.
      case  LAYOUT_FRAGMENTDEALSDIALOG: {
        if ("layout/fragment_deals_dialog_0".equals(tag)) {
          return new FragmentDealsDialogBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/fragment_deals_dialog_0".equals(tag)) {
          return new FragmentDealsDialogSw600dpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_deals_dialog is invalid. Received: " + tag);
      }
      // Index 50, the last case of this switch. Its sibling fragment_delivery_time_step_two has
      // index 51 and is therefore built in createBindingGroupTwo, not here.
      case  LAYOUT_FRAGMENTDELIVERYTIMESTEPONE: {
        if ("layout/fragment_delivery_time_step_one_0".equals(tag)) {
          return new FragmentDeliveryTimeStepOneBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/fragment_delivery_time_step_one_0".equals(tag)) {
          return new FragmentDeliveryTimeStepOneSw600dpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_delivery_time_step_one is invalid. Received: " + tag);
      }
    }
    // Every index from 1 to 50 has a case above that returns or throws, so a call from
    // getDataBinder never reaches this line; only another index would.
    return null;
  }

  /**
   * Builds bindings for indexes 51 to 100 with the same per-case rule as createBindingGroupOne: an
   * exact tag match constructs the class, anything else throws IllegalArgumentException.
   */
  private final ViewDataBinding createBindingGroupTwo(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch (internalId) {
      // Unlike its step-one sibling at index 50, this layout is handled in this method; both
      // accept a default and an sw600dp tag, tested default first.
      case  LAYOUT_FRAGMENTDELIVERYTIMESTEPTWO: {
        if ("layout/fragment_delivery_time_step_two_0".equals(tag)) {
          return new FragmentDeliveryTimeStepTwoBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/fragment_delivery_time_step_two_0".equals(tag)) {
          return new FragmentDeliveryTimeStepTwoSw600dpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_delivery_time_step_two is invalid. Received: " + tag);
      }
      // The two forgot-password layouts sit at 52 and 53, but only fragment_forgot_password has an
      // sw600dp binding; the open-email layout at 53 accepts a single tag.
      case  LAYOUT_FRAGMENTFORGOTPASSWORD: {
        if ("layout-sw600dp/fragment_forgot_password_0".equals(tag)) {
          return new FragmentForgotPasswordSw600dpBinding(bindingComponent, view);
        }
        if ("layout/fragment_forgot_password_0".equals(tag)) {
          return new FragmentForgotPasswordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFORGOTPASSWORDOPENEMAIL: {
        if ("layout/fragment_forgot_password_open_email_0".equals(tag)) {
          return new FragmentForgotPasswordOpenEmailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_forgot_password_open_email is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGAME: {
        if ("layout/fragment_game_0".equals(tag)) {
          return new FragmentGameBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGAMERULESDIALOG: {
        if ("layout/fragment_game_rules_dialog_0".equals(tag)) {
          return new FragmentGameRulesDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_rules_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHALFANDHALFDIALOG: {
        if ("layout/fragment_half_and_half_dialog_0".equals(tag)) {
          return new FragmentHalfAndHalfDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_half_and_half_dialog is invalid. Received: " + tag);
      }
      // Example route: getDataBinder receives R.layout.fragment_home, the map yields 57, (57 - 1)
      // / 50 = 1 selects this method, and a root tag "layout-sw600dp/fragment_home_0" returns
      // FragmentHomeSw600dpBinding.
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/fragment_home_0".equals(tag)) {
          return new FragmentHomeSw600dpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINVOICEADDEDIT: {
        if ("layout/fragment_invoice_add_edit_0".equals(tag)) {
          return new FragmentInvoiceAddEditBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_invoice_add_edit is invalid. Received: " + tag);
      }
      // fragment_landing accepts two tags; its binding classes differ in name only by the Sw600dp
      // suffix, and each is built only for its own folder's string.
      case  LAYOUT_FRAGMENTLANDING: {
        if ("layout-sw600dp/fragment_landing_0".equals(tag)) {
          return new FragmentLandingSw600dpBinding(bindingComponent, view);
        }
        if ("layout/fragment_landing_0".equals(tag)) {
          return new FragmentLandingBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_landing is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOYALTY: {
        if ("layout/fragment_loyalty_0".equals(tag)) {
          return new FragmentLoyaltyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_loyalty is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAIN: {
        if ("layout/fragment_main_0".equals(tag)) {
          return new FragmentMainBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
      }
      // The default-variant tag builds FragmentMenuBinding, named after the layout
      // alone. The sw600dp tag builds FragmentMenuSw600dpBinding.
      case  LAYOUT_FRAGMENTMENU: {
        // The sw600dp string is tested first here, the reverse of the order in the fragment_home
        // case; both orders give the same result because the strings differ.
        if ("layout-sw600dp/fragment_menu_0".equals(tag)) {
          return new FragmentMenuSw600dpBinding(bindingComponent, view);
        }
        if ("layout/fragment_menu_0".equals(tag)) {
          return new FragmentMenuBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYADDRESSES: {
        if ("layout-sw600dp/fragment_my_addresses_0".equals(tag)) {
          return new FragmentMyAddressesSw600dpBinding(bindingComponent, view);
        }
        if ("layout/fragment_my_addresses_0".equals(tag)) {
          return new FragmentMyAddressesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_addresses is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRODUCTDETAILSDIALOG: {
        if ("layout/fragment_product_details_dialog_0".equals(tag)) {
          return new FragmentProductDetailsDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_details_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRODUCTGROUP: {
        if ("layout/fragment_product_group_0".equals(tag)) {
          return new FragmentProductGroupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_group is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRODUCTLIST: {
        if ("layout-sw600dp/fragment_product_list_0".equals(tag)) {
          return new FragmentProductListSw600dpBinding(bindingComponent, view);
        }
        if ("layout/fragment_product_list_0".equals(tag)) {
          return new FragmentProductListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRODUCTLISTDIALOG: {
        if ("layout-sw600dp/fragment_product_list_dialog_0".equals(tag)) {
          return new FragmentProductListDialogSw600dpBinding(bindingComponent, view);
        }
        if ("layout/fragment_product_list_dialog_0".equals(tag)) {
          return new FragmentProductListDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_list_dialog is invalid. Received: " + tag);
      }
      // fragment_profile has a single accepted tag even though many of the profile layouts that
      // follow have sw600dp variants; an sw600dp tag for this index throws.
      case  LAYOUT_FRAGMENTPROFILE: {
        if ("layout/fragment_profile_0".equals(tag)) {
          return new FragmentProfileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEADDADDRESS: {
        if ("layout/fragment_profile_add_address_0".equals(tag)) {
          return new FragmentProfileAddAddressBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/fragment_profile_add_address_0".equals(tag)) {
          return new FragmentProfileAddAddressSw600dpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_add_address is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEADDRESSES: {
        if ("layout-sw600dp/fragment_profile_addresses_0".equals(tag)) {
          return new FragmentProfileAddressesSw600dpBinding(bindingComponent, view);
        }
        if ("layout/fragment_profile_addresses_0".equals(tag)) {
          return new FragmentProfileAddressesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_addresses is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEAUTOCOMPLETE: {
        if ("layout/fragment_profile_autocomplete_0".equals(tag)) {
          return new FragmentProfileAutocompleteBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_autocomplete is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILECARDS: {
        if ("layout-sw600dp/fragment_profile_cards_0".equals(tag)) {
          return new FragmentProfileCardsSw600dpBinding(bindingComponent, view);
        }
        if ("layout/fragment_profile_cards_0".equals(tag)) {
          return new FragmentProfileCardsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_cards is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILECOUPON: {
        if ("layout-sw600dp/fragment_profile_coupon_0".equals(tag)) {
          return new FragmentProfileCouponSw600dpBinding(bindingComponent, view);
        }
        if ("layout/fragment_profile_coupon_0".equals(tag)) {
          return new FragmentProfileCouponBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEDETAIL: {
        if ("layout-sw600dp/fragment_profile_detail_0".equals(tag)) {
          return new FragmentProfileDetailSw600dpBinding(bindingComponent, view);
        }
        if ("layout/fragment_profile_detail_0".equals(tag)) {
          return new FragmentProfileDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEDETAILADDRESS: {
        if ("layout/fragment_profile_detail_address_0".equals(tag)) {
          return new FragmentProfileDetailAddressBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/fragment_profile_detail_address_0".equals(tag)) {
          return new FragmentProfileDetailAddressSw600dpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_detail_address is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEEMPTYADDRESSES: {
        if ("layout/fragment_profile_empty_addresses_0".equals(tag)) {
          return new FragmentProfileEmptyAddressesBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/fragment_profile_empty_addresses_0".equals(tag)) {
          return new FragmentProfileEmptyAddressesSw600dpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_empty_addresses is invalid. Received: " + tag);
      }
      // fragment_profile_history at 77 takes only the default tag, while item_list_history at 99
      // accepts both folders' tags.
      case  LAYOUT_FRAGMENTPROFILEHISTORY: {
        if ("layout/fragment_profile_history_0".equals(tag)) {
          return new FragmentProfileHistoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_history is invalid. Received: " + tag);
      }
      // The default-variant tag builds FragmentProfileInfoBinding. The sw600dp tag builds
      // FragmentProfileInfoSw600dpBinding.
      case  LAYOUT_FRAGMENTPROFILEINFO: {
        if ("layout-sw600dp/fragment_profile_info_0".equals(tag)) {
          return new FragmentProfileInfoSw600dpBinding(bindingComponent, view);
        }
        if ("layout/fragment_profile_info_0".equals(tag)) {
          return new FragmentProfileInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEINFOSTORES: {
        if ("layout-sw600dp/fragment_profile_info_stores_0".equals(tag)) {
          return new FragmentProfileInfoStoresSw600dpBinding(bindingComponent, view);
        }
        if ("layout/fragment_profile_info_stores_0".equals(tag)) {
          return new FragmentProfileInfoStoresBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_info_stores is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILELOYALTY: {
        if ("layout/fragment_profile_loyalty_0".equals(tag)) {
          return new FragmentProfileLoyaltyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_loyalty is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILELOYALTYHISTORY: {
        if ("layout/fragment_profile_loyalty_history_0".equals(tag)) {
          return new FragmentProfileLoyaltyHistoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_loyalty_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILELOYALTYMETER: {
        if ("layout/fragment_profile_loyalty_meter_0".equals(tag)) {
          return new FragmentProfileLoyaltyMeterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_loyalty_meter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILELOYALTYREFERRING: {
        if ("layout/fragment_profile_loyalty_referring_0".equals(tag)) {
          return new FragmentProfileLoyaltyReferringBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_loyalty_referring is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGNIN: {
        if ("layout-sw600dp/fragment_signin_0".equals(tag)) {
          return new FragmentSigninSw600dpBinding(bindingComponent, view);
        }
        if ("layout/fragment_signin_0".equals(tag)) {
          return new FragmentSigninBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_signin is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGNUP: {
        if ("layout-sw600dp/fragment_signup_0".equals(tag)) {
          return new FragmentSignupSw600dpBinding(bindingComponent, view);
        }
        if ("layout/fragment_signup_0".equals(tag)) {
          return new FragmentSignupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_signup is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGNUPCONSENT: {
        if ("layout/fragment_signup_consent_0".equals(tag)) {
          return new FragmentSignupConsentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_signup_consent is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTORES: {
        if ("layout/fragment_stores_0".equals(tag)) {
          return new FragmentStoresBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/fragment_stores_0".equals(tag)) {
          return new FragmentStoresSw600dpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stores is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRACKER: {
        if ("layout/fragment_tracker_0".equals(tag)) {
          return new FragmentTrackerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tracker is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERIFICATION: {
        if ("layout/fragment_verification_0".equals(tag)) {
          return new FragmentVerificationBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBDIALOG: {
        if ("layout/fragment_web_dialog_0".equals(tag)) {
          return new FragmentWebDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_web_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBVIEW: {
        if ("layout/fragment_web_view_0".equals(tag)) {
          return new FragmentWebViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
      }
      // Index 92 begins the item_list_ layouts; 92 to 100 are in this switch and 101 to 104 in
      // createBindingGroupThree.
      case  LAYOUT_ITEMLISTBANNER: {
        if ("layout/item_list_banner_0".equals(tag)) {
          return new ItemListBannerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_list_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLISTCHECKOUTCARD: {
        if ("layout/item_list_checkout_card_0".equals(tag)) {
          return new ItemListCheckoutCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_list_checkout_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLISTCHECKOUTCOUPON: {
        if ("layout/item_list_checkout_coupon_0".equals(tag)) {
          return new ItemListCheckoutCouponBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_list_checkout_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLISTCHECKOUTINVOICE: {
        if ("layout/item_list_checkout_invoice_0".equals(tag)) {
          return new ItemListCheckoutInvoiceBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_list_checkout_invoice is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLISTCHECKOUTPAYMENTMETHOD: {
        if ("layout/item_list_checkout_payment_method_0".equals(tag)) {
          return new ItemListCheckoutPaymentMethodBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_list_checkout_payment_method is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLISTFILTER: {
        if ("layout/item_list_filter_0".equals(tag)) {
          return new ItemListFilterBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_list_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLISTGAMERULES: {
        if ("layout/item_list_game_rules_0".equals(tag)) {
          return new ItemListGameRulesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_list_game_rules is invalid. Received: " + tag);
      }
      // item_list_history is one of two item_list_ layouts in this switch with an sw600dp binding;
      // the other is item_list_profile_address at index 100.
      case  LAYOUT_ITEMLISTHISTORY: {
        if ("layout-sw600dp/item_list_history_0".equals(tag)) {
          return new ItemListHistorySw600dpBinding(bindingComponent, view);
        }
        if ("layout/item_list_history_0".equals(tag)) {
          return new ItemListHistoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_list_history is invalid. Received: " + tag);
      }
      // Index 100, last case of this switch; (100 - 1) / 50 = 1 keeps it here.
      case  LAYOUT_ITEMLISTPROFILEADDRESS: {
        if ("layout/item_list_profile_address_0".equals(tag)) {
          return new ItemListProfileAddressBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/item_list_profile_address_0".equals(tag)) {
          return new ItemListProfileAddressSw600dpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_list_profile_address is invalid. Received: " + tag);
      }
    }
    // As in createBindingGroupOne, every index from 51 to 100 has a case above, so calls from
    // getDataBinder never reach this line.
    return null;
  }

  /**
   * Builds bindings for indexes 101 to 146, the last range getDataBinder routes. Cases follow the
   * same exact-tag rule as the other two create methods.
   */
  private final ViewDataBinding createBindingGroupThree(DataBindingComponent bindingComponent, View view,
      int internalId, Object tag) {
    switch (internalId) {
      // Index 101 gives (101 - 1) / 50 = 2, which routes it here; item_list_profile_card accepts
      // both folders' tags.
      case  LAYOUT_ITEMLISTPROFILECARD: {
        if ("layout/item_list_profile_card_0".equals(tag)) {
          return new ItemListProfileCardBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/item_list_profile_card_0".equals(tag)) {
          return new ItemListProfileCardSw600dpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_list_profile_card is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLISTPROFILECOUPON: {
        if ("layout/item_list_profile_coupon_0".equals(tag)) {
          return new ItemListProfileCouponBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_list_profile_coupon is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLISTPROFILELOYALTYHISTORY: {
        if ("layout/item_list_profile_loyalty_history_0".equals(tag)) {
          return new ItemListProfileLoyaltyHistoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_list_profile_loyalty_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLISTTRACKER: {
        if ("layout/item_list_tracker_0".equals(tag)) {
          return new ItemListTrackerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_list_tracker is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCOMMERCELAWS: {
        if ("layout/layout_commerce_laws_0".equals(tag)) {
          return new LayoutCommerceLawsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_commerce_laws is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCUSTOMDELIVERYMETHOD: {
        if ("layout/layout_custom_delivery_method_0".equals(tag)) {
          return new LayoutCustomDeliveryMethodBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_custom_delivery_method is invalid. Received: " + tag);
      }
      // The accepted tag names a layout file whose name is not the one in the constant or the
      // binding class, and the error message uses that tag's name too; a root view tagged with any
      // other name fails this check.
      case  LAYOUT_LAYOUTAPPCALLDIALOG: {
        if ("layout/layout_dominos_call_dialog_0".equals(tag)) {
          return new LayoutAppCallDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_dominos_call_dialog is invalid. Received: " + tag);
      }
      // Same pattern as the index 107 case: the string must equal the layout file's tag exactly,
      // and that name is not the binding class name.
      case  LAYOUT_LAYOUTAPPDIALOG: {
        if ("layout/layout_dominos_dialog_0".equals(tag)) {
          return new LayoutAppDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_dominos_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTAPPPROGRESSDIALOG: {
        if ("layout/layout_dominos_progress_dialog_0".equals(tag)) {
          return new LayoutAppProgressDialogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_dominos_progress_dialog is invalid. Received: " + tag);
      }
      // This is the last two-tag case before index 144; from 111 to 143 every case accepts only
      // the default-folder tag.
      case  LAYOUT_LAYOUTLANDINGADDRESS: {
        if ("layout-sw600dp/layout_landing_address_0".equals(tag)) {
          return new LayoutLandingAddressSw600dpBinding(bindingComponent, view);
        }
        if ("layout/layout_landing_address_0".equals(tag)) {
          return new LayoutLandingAddressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_landing_address is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPROGRESS: {
        if ("layout/layout_progress_0".equals(tag)) {
          return new LayoutProgressBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTQUANTITYSELECTION: {
        if ("layout/layout_quantity_selection_0".equals(tag)) {
          return new LayoutQuantitySelectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_quantity_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTIMEPICKERSELECTION: {
        if ("layout/layout_time_picker_selection_0".equals(tag)) {
          return new LayoutTimePickerSelectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_time_picker_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUPDATENEWPASSWORD: {
        if ("layout/layout_update_new_password_0".equals(tag)) {
          return new LayoutUpdateNewPasswordBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_update_new_password is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUPDATEPROFILE: {
        if ("layout/layout_update_profile_0".equals(tag)) {
          return new LayoutUpdateProfileBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_update_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUPDATETERMS: {
        if ("layout/layout_update_terms_0".equals(tag)) {
          return new LayoutUpdateTermsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_update_terms is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUPSELL: {
        if ("layout/layout_upsell_0".equals(tag)) {
          return new LayoutUpsellBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_upsell is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUPSELLCHECKOUT: {
        if ("layout/layout_upsell_checkout_0".equals(tag)) {
          return new LayoutUpsellCheckoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout_upsell_checkout is invalid. Received: " + tag);
      }
      // From here to index 138 every case is a list_item_ layout with one accepted tag.
      case  LAYOUT_LISTITEMCOUNTRYCODE: {
        if ("layout/list_item_country_code_0".equals(tag)) {
          return new ListItemCountryCodeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_country_code is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMDEALGROUP: {
        if ("layout/list_item_deal_group_0".equals(tag)) {
          return new ListItemDealGroupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_deal_group is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMDONATIONS: {
        if ("layout/list_item_donations_0".equals(tag)) {
          return new ListItemDonationsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_donations is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMDOUGH: {
        if ("layout/list_item_dough_0".equals(tag)) {
          return new ListItemDoughBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_dough is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMGOOGLEADDRESSPREDICTION: {
        if ("layout/list_item_google_address_prediction_0".equals(tag)) {
          return new ListItemGoogleAddressPredictionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_google_address_prediction is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATERIAL: {
        if ("layout/list_item_material_0".equals(tag)) {
          return new ListItemMaterialBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_material is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMATERIALCOMPONENTS: {
        if ("layout/list_item_material_components_0".equals(tag)) {
          return new ListItemMaterialComponentsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_material_components is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMMYADDRESSES: {
        if ("layout/list_item_my_addresses_0".equals(tag)) {
          return new ListItemMyAddressesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_my_addresses is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMOFFERMENU: {
        if ("layout/list_item_offer_menu_0".equals(tag)) {
          return new ListItemOfferMenuBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_offer_menu is invalid. Received: " + tag);
      }
      // The single accepted tag builds ListItemProductCheckoutBinding. No other tag form is
      // accepted.
      case  LAYOUT_LISTITEMPRODUCTCHECKOUT: {
        if ("layout/list_item_product_checkout_0".equals(tag)) {
          return new ListItemProductCheckoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_product_checkout is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMPRODUCTGROUP: {
        if ("layout/list_item_product_group_0".equals(tag)) {
          return new ListItemProductGroupBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_product_group is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMPRODUCTMENU: {
        if ("layout/list_item_product_menu_0".equals(tag)) {
          return new ListItemProductMenuBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_product_menu is invalid. Received: " + tag);
      }
      // The single accepted tag builds ListItemProfileInfoBinding.
      case  LAYOUT_LISTITEMPROFILEINFO: {
        if ("layout/list_item_profile_info_0".equals(tag)) {
          return new ListItemProfileInfoBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_profile_info is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSIGNUPCONSENT: {
        if ("layout/list_item_sign_up_consent_0".equals(tag)) {
          return new ListItemSignUpConsentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_sign_up_consent is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSIZE: {
        if ("layout/list_item_size_0".equals(tag)) {
          return new ListItemSizeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_size is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSPINNEROPTIONS: {
        if ("layout/list_item_spinner_options_0".equals(tag)) {
          return new ListItemSpinnerOptionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_spinner_options is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSTORE: {
        if ("layout/list_item_store_0".equals(tag)) {
          return new ListItemStoreBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_store is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSUGGESTION: {
        if ("layout/list_item_suggestion_0".equals(tag)) {
          return new ListItemSuggestionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_suggestion is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMTIPS: {
        if ("layout/list_item_tips_0".equals(tag)) {
          return new ListItemTipsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_tips is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMUPSELLCHECKOUT: {
        if ("layout/list_item_upsell_checkout_0".equals(tag)) {
          return new ListItemUpsellCheckoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_upsell_checkout is invalid. Received: " + tag);
      }
      // Index 139 follows the list_item_ run; the remaining cases up to 146 are single views such
      // as the toolbar and basket button, all with one tag except view_menu_tab.
      case  LAYOUT_NAVIGATIONVIEW: {
        if ("layout/navigation_view_0".equals(tag)) {
          return new NavigationViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for navigation_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PIZZASELECTION: {
        if ("layout/pizza_selection_0".equals(tag)) {
          return new PizzaSelectionBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for pizza_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_TOOLBAR: {
        if ("layout/toolbar_0".equals(tag)) {
          return new ToolbarBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBASKETBTN: {
        if ("layout/view_basket_btn_0".equals(tag)) {
          return new ViewBasketBtnBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_basket_btn is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWBASKETUNAVAILABLE: {
        if ("layout/view_basket_unavailable_0".equals(tag)) {
          return new ViewBasketUnavailableBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_basket_unavailable is invalid. Received: " + tag);
      }
      // view_menu_tab at 144 is the only case from index 111 on with two accepted tags; the
      // default one is tested first.
      case  LAYOUT_VIEWMENUTAB: {
        if ("layout/view_menu_tab_0".equals(tag)) {
          return new ViewMenuTabBinding(bindingComponent, view);
        }
        if ("layout-sw600dp/view_menu_tab_0".equals(tag)) {
          return new ViewMenuTabSw600dpBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_menu_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPOWEREDBYGOOGLE: {
        if ("layout/view_powered_by_google_0".equals(tag)) {
          return new ViewPoweredByGoogleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_powered_by_google is invalid. Received: " + tag);
      }
      // Index 146 is the highest value in layoutIdToIndex, so this is the final case any route can
      // reach.
      case  LAYOUT_VIEWQUANTITY: {
        if ("layout/view_quantity_0".equals(tag)) {
          return new ViewQuantityBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_quantity is invalid. Received: " + tag);
      }
    }
    // Only an index outside 101 to 146 could get here, and getDataBinder never sends one.
    return null;
  }

  /**
   * Returns a new list on each call; the only dependency named is the base adapters mapper of the
   * androidx data binding library.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single add below.
    ArrayList<DataBinderMapper> dependencyMappers = new ArrayList<DataBinderMapper>(1);
    dependencyMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dependencyMappers;
  }

  /**
   * Turns a layout id and its inflated root view into a binding. An unknown layout id returns null
   * without touching the view; a known id with an untagged view throws RuntimeException; a known
   * id with a tagged view goes to a create method, which returns a binding or throws
   * IllegalArgumentException for an unexpected tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layout without a binding class, or any id that is not a layout, maps to 0 here.
    int internalId = layoutIdToIndex.get(layoutId);
    if(internalId > 0) {
      // The tag is read only after the index check, so views of layouts without bindings are never
      // inspected.
      Object tag = view.getTag();
      if(tag == null) {
        // A plain RuntimeException, unlike the IllegalArgumentException the create methods throw
        // for a tag of the wrong value, separates a missing tag from a wrong one.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50 per factory method
      final int group = (internalId - 1) / 50;
      // Groups 0, 1 and 2 cover indexes 1 to 150, for example 146 gives 145 / 50 = 2; a higher
      // index would reach no case and drop to the null return below.
      switch(group) {
        case 0: {
          return createBindingGroupOne(bindingComponent, view, internalId, tag);
        }
        case 1: {
          return createBindingGroupTwo(bindingComponent, view, internalId, tag);
        }
        case 2: {
          return createBindingGroupThree(bindingComponent, view, internalId, tag);
        }
      }
    }
    // Null means this mapper has no binding for the layout id.
    return null;
  }

  /**
   * Array form for layouts whose root holds several views. It never returns a binding, since every
   * path returns null or throws. It throws only when the layout id is known, the array is
   * non-empty and its first view has no tag; a null or empty array, an unknown layout or a tagged
   * first view returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // The checks short-circuit left to right, so views[0] is read only after the array is known to
    // be non-null and non-empty.
    if (views == null || views.length == 0 || layoutIdToIndex.get(layoutId) <= 0 || views[0].getTag() != null) {
      return null;
    }
    throw new RuntimeException("view must have a tag");
  }

  /** A root tag "layout/<name>_0" or "layout-sw600dp/<name>_0" gives R.layout.<name>; other tags give 0. */
  @Override
  public int getLayoutId(String tag) {
    // A tag passes only if it begins with "layout", ends with "_0" and contains a slash; for
    // example "layout/toolbar_0" passes, while "layout/toolbar_1" and "toolbar_0" return 0 without
    // any reflection.
    if (tag == null || !tag.startsWith("layout") || !tag.endsWith("_0") || tag.indexOf('/') < 0) {
      return 0;
    }
    try {
      // The field name is the text between the first slash and the trailing "_0":
      // "layout-sw600dp/view_menu_tab_0" gives "view_menu_tab". getField finds a public field of
      // R.layout by that name and getInt(null) reads it as a static int, so both folder prefixes
      // resolve to the same id.
      int layoutId = R.layout.class.getField(tag.substring(tag.indexOf('/') + 1, tag.length() - 2)).getInt(null);
      // A layout that exists in R.layout but has no entry in layoutIdToIndex still returns 0, so a
      // non-zero result is always a layout this mapper can bind.
      return layoutIdToIndex.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // NoSuchFieldException for a name with no R.layout field, and IllegalAccessException, both
      // land here and give 0 instead of propagating.
      return 0;
    }
  }

  /** No layout of the app binds variables, so there is no BR id to name. */
  @Override
  public String convertBrIdToString(int id) {
    // Every id, including 0, returns null.
    return null;
  }
}
