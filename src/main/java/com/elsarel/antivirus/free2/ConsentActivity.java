/*
 * Shows a consent screen with two choice buttons above a scrolling list of named policy links that
 * is built in memory. onCreate lays out the screen, creates the shared AppPreferences wrapper and
 * reads the optional "lActivity" extra. It then wires both buttons, fills the ordered policyLinks
 * map through setList and hands that map to a ConsentAdapter for the ListView. Each button stores
 * its own constant under AppPreferences.CONSENT_STATUS and then runs finishConsentActivity. That
 * method sets KEY_PRIVACY_CONSENT to true, opens TabletMainActivity and finishes this screen.
 * Pressing back stores nothing; it first reopens PolicyActivity when the extra was exactly
 * "policy".
 */
package com.elsarel.antivirus.free2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elsarel.antivirus.adapters.ConsentAdapter;
import com.elsarel.antivirus.pro.classes.AppPreferences;

import java.util.LinkedHashMap;

/**
 * The activity ends in one of two ways. A button stores a consent status and moves on to the main
 * screen, or back leaves without storing anything. Its only state is the three fields below, all
 * assigned during onCreate.
 */
public class ConsentActivity extends AppCompatActivity {

    /**
     * Preferences wrapper that both click listeners and finishConsentActivity write through. It is
     * assigned in onCreate, and listeners can only fire after onCreate has returned, so it is
     * always set before any write.
     */
    private AppPreferences appPreferences;

    /**
     * Maps each display name to its policy URL. A LinkedHashMap keeps insertion order, so
     * iterating it follows the order of the put calls in setList, not hash order. The field stays
     * null until onCreate creates the map, so setList must not run before that.
     */
    private LinkedHashMap<String, String> policyLinks;

    /**
     * Name of the screen that launched this one, copied from the optional "lActivity" extra. It
     * stays null when the intent has no extras or no such key, and only onBackPressed reads it.
     */
    private String lActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first so the AppCompat machinery is ready before setContentView
        // inflates the layout.
        super.onCreate(savedInstanceState);

        // The layout has to be inflated before any findViewById below. Otherwise those lookups
        // return null and the setOnClickListener calls throw NullPointerException.
        setContentView(R.layout.activity_consent);

        // Built from the application context, so the wrapper is given no reference to this
        // activity, which finishes as soon as a choice is made.
        appPreferences=new AppPreferences(getApplicationContext());

        // getExtras returns null when the launching intent carried no extras at all, which is why
        // the result is checked before it is read.
        Bundle extras=getIntent().getExtras();
        if(extras!=null){
            // The two-argument getString returns the given default, null, when the key is absent.
            // Example: an intent with lActivity="policy" sets the field to "policy", while an
            // intent with an empty extras bundle leaves it null.
            lActivity=extras.getString("lActivity",null);
        }

        // First choice button. Its listener writes the CONSENT_STATUS_P constant; apart from that
        // constant, its path is the same as the second button's.
        Button butt1=findViewById(R.id.button1);
        // The anonymous listener reads the appPreferences field when the button is tapped, not
        // when the listener is created. At that point the field holds the instance assigned a few
        // lines above.
        butt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status is written before finishConsentActivity runs, so the choice is stored
                // even though the activity finishes immediately afterwards.
                appPreferences.putInteger(AppPreferences.CONSENT_STATUS,AppPreferences.CONSENT_STATUS_P);
                // Shared exit path. It also sets KEY_PRIVACY_CONSENT, which ends up the same
                // whichever button was tapped.
                finishConsentActivity();
            }

        });

        // Second choice button. It differs from the first only in storing CONSENT_STATUS_NP under
        // the same key.
        Button butt2=findViewById(R.id.button2);
        butt2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Writes to the same CONSENT_STATUS key as the first button, so the most recent
                // tap decides the stored value.
                appPreferences.putInteger(AppPreferences.CONSENT_STATUS,AppPreferences.CONSENT_STATUS_NP);
                // Same exit as the first button: a toast, the consent flag, the main screen, then
                // finish.
                finishConsentActivity();
            }

        });

        // List view for the policy entries. It shows no rows until an adapter is attached below.
        ListView listView=findViewById(R.id.listView);

        // The map is created just before setList fills it. Running setList before this line would
        // throw NullPointerException on the first put.
        policyLinks=new LinkedHashMap<>();
        // Fills the map synchronously on the main thread, so the adapter built on the next lines
        // receives the map with every entry already in it.
        setList();

        // The adapter receives the application context and this map; building each row is left
        // entirely to the adapter.
        ConsentAdapter consentAdapter=new ConsentAdapter(getApplicationContext(),policyLinks);

        // Attaching the adapter makes the list show its rows. With an empty map there would be
        // nothing to show.
        listView.setAdapter(consentAdapter);

    }

    /**
     * Back leaves without storing either CONSENT_STATUS or KEY_PRIVACY_CONSENT, so the question
     * stays unanswered in preferences.
     */
    @Override
    public void onBackPressed() {
        // The null check comes first because calling equals on a null field would throw. The
        // comparison is exact and case-sensitive: "policy" matches, but "Policy", "policy " and
        // null do not, and those cases fall through to plain back handling.
        if(lActivity!=null&&lActivity.equals("policy")){
            // A new PolicyActivity is started before super.onBackPressed runs. Super then finishes
            // this screen, so the user arrives at the policy screen instead of at whatever was
            // underneath.
            startActivity(new Intent(this,PolicyActivity.class));
        }
        // Default back handling runs on both branches and finishes this activity.
        super.onBackPressed();
    }

    /**
     * Fills policyLinks in a fixed order, one put per entry: each key is the display name and each
     * value its URL. The method is public and can run more than once. Putting an existing key
     * again replaces its value but keeps its first position, so a repeat call changes neither the
     * order nor the size. Keys are matched by exact String equality.
     */
    public void setList() {

        // This first put fixes the first row. The entries after it keep the order in which they
        // are written, because the map keeps insertion order and does not sort.
        policyLinks.put("Google","https://www.google.com/policies/technologies/partner-sites/");

        // Keys that begin with digits sit near the top only because of where they are put;
        // LinkedHashMap imposes no ordering of its own.
        policyLinks.put("1trn","https://1trn.com/privacy.php");

        // Values mix http and https schemes. Each is stored exactly as written, with no rewriting
        // of the scheme.
        policyLinks.put("22-Visions","http://www.universalmediasolutions.net/DataPrivacy");

        policyLinks.put("2KDirect Inc.","https://www.ipromote.com/privacy-policy/");

        // Brackets and parentheses are plain characters in a Java string literal and need no
        // escaping. The URL's fragment after # is kept as part of the stored value.
        policyLinks.put("[24]7.ai (successor to EngageClick)","https://www.247.ai/privacy-policy#gdpr_compliance");

        policyLinks.put("A1 Media Group","http://www.a1mediagroup.jp/privacy-policy");

        policyLinks.put("A1platform","https://www.a1platform.co.kr/privacy");

        policyLinks.put("Aarki","http://corp.aarki.com/privacy");

        policyLinks.put("abilicom","https://contactimpact.de/datenschutz");

        policyLinks.put("Acuityads","https://www.acuityads.com/privacy-policy/");

        policyLinks.put("Adacado","https://www.adacado.com/privacy-policy-april-25-2018/");

        policyLinks.put("Adadyn","http://www.adadyn.com/privacypolicy.html");

        policyLinks.put("Adara Media","https://adara.com/2018/04/10/adara-gdpr-faq/");

        policyLinks.put("Adbalancer","https://www.adbalancer.com/datenschutz/");

        policyLinks.put("Adblade","https://www.adblade.com/doc/privacy");

        policyLinks.put("ADBOX","http://www.adboxdigital.uk/privacy");

        policyLinks.put("Adcash","https://adcash.com/legal/");

        policyLinks.put("AdClear","https://www.adclear.de/datenschutzerklaerung/");

        policyLinks.put("Adclouds","https://adclouds.io/data-gdpr/");

        policyLinks.put("AdColony","https://www.adcolony.com/gdpr/");

        policyLinks.put("Addictive Mobility","https://addictivemobility.com/privacy.html");

        policyLinks.put("Addition Plus","http://additionplus.com/privacy-policy/");

        policyLinks.put("Addroid","https://addroid.com/terms.html");

        policyLinks.put("AdElement","http://adelement.com/privacy-policy.html");

        policyLinks.put("Adello","http://www.adello.com/privacy-policy");

        // A bare domain with no path is stored as is. Nothing in this class checks that a value is
        // well-formed or reachable.
        policyLinks.put("ADEX","http://theadex.com");

        policyLinks.put("Adform","https://site.adform.com/uncategorized/product-and-services-privacy-policy/");

        policyLinks.put("AdGibbon BV","http://www.agcs.works/legal/");

        policyLinks.put("adhood","https://www.theadx.com/en/privacy.php");

        policyLinks.put("Adikteev","https://www.adikteev.com/eu/privacy/");

        policyLinks.put("AdKernel","https://adkernel.com/privacy-policy/");

        policyLinks.put("AdLedge","https://adledge.com/data-privacy/");

        policyLinks.put("adlocal.net","http://adlocal.net/privacy.php");

        policyLinks.put("Adloox","http://adloox.com/disclaimer");

        policyLinks.put("Adludio","https://adludio.com/termsandconditions");

        // Query strings containing & and = are ordinary string content here; this class neither
        // encodes nor parses them.
        policyLinks.put("AdMaster/LnData","http://www.admaster.com.cn/eng/index.php?c=abouts&a=content&code=useterms_en");

        policyLinks.put("AdMaxim","http://www.admaxim.com/admaxim-privacy-policy/");

        policyLinks.put("Admedo","https://www.admedo.com/privacy-policy");

        policyLinks.put("Admetrics","https://admetrics.io/en/privacy_policy/");

        policyLinks.put("Admixer","https://admixer.net/privacy");

        policyLinks.put("Adnami ApS","https://adnami.io/privacy-policy.html");

        // A key and its URL need not share a domain. The map links them only through this put
        // call.
        policyLinks.put("adnanny.com","http://adserver01.de/");

        policyLinks.put("Adnetic","https://adnetic.ru/policies/privacy");

        policyLinks.put("Adobe Advertising Cloud","https://www.adobe.com/privacy/general-data-protection-regulation.html");

        policyLinks.put("AdPlay","https://rtb.adplay-mobile.com/privacy-policy");

        policyLinks.put("AdPredictive","http://adpredictive.com/optout/");

        policyLinks.put("AdRetarget","https://adretarget.me/privacy-policy/");

        policyLinks.put("Adriver","https://www.adriver.ru/about/privacy-en/");

        policyLinks.put("AdRoll, Inc.","https://www.adroll.com/gdpr");

        policyLinks.put("adrule","https://www.adrule.net/de/datenschutz/");

        policyLinks.put("Adsniper","http://ad-sniper.com/docs/privacy-en.pdf");

        policyLinks.put("Adssets","http://adssets.com/policy");

        policyLinks.put("adTarget.me","https://adtarget.me/privacy.html");

        policyLinks.put("Adtelligence","https://adtelligence.com/en/data-privacy/");

        policyLinks.put("Adtelligent Inc.","https://adtelligent.com/terms-and-conditions/");

        policyLinks.put("AdTrader","https://adtrader.com/privacy.html");

        policyLinks.put("AdTriba","https://privacy.adtriba.com/");

        policyLinks.put("advanced STORE GmbH","https://www.ad4mat.com/en/privacy/");

        policyLinks.put("Advanse","http://advanseads.com/privacy-policy/");

        policyLinks.put("Adventive","https://www.adventive.com/privacy-policy/");

        policyLinks.put("Adventori","https://www.adventori.com/fr/avec-nous/mentions-legales/");

        policyLinks.put("Adverline","https://www.adverline.com/privacy/privacy.html");

        policyLinks.put("Advertserve","https://privacy.advertserve.com/");

        policyLinks.put("Advmaker","https://advmaker.net/policy/");

        policyLinks.put("advolution.control","http://advolution.de/privacy.php");

        policyLinks.put("Adways SAS","http://www.adways.com/policy/");

        policyLinks.put("Adzerk","https://dev.adzerk.com/docs/privacy-policy-customers");

        policyLinks.put("Adzymic","http://www.adzymic.co/privacy");

        policyLinks.put("AE Media","http://www.aemedia.sg/privacy-policy/");

        policyLinks.put("Aedge Performance S.L.","https://www.peakadx.com/privacy.php");

        policyLinks.put("AerServ","https://www.aerserv.com/privacy-policy/");

        policyLinks.put("affilinet","https://www.affili.net/uk/footeritem/privacy-policy");

        // A value that points at a PDF is stored like any other string; how it opens depends on
        // whatever later handles the URL.
        policyLinks.put("Aidata","https://my.aidata.me/data/uploads/aidata.me-privacy-policy.pdf");

        policyLinks.put("Airtory","https://airtory.com/privacy_policy.html");

        policyLinks.put("Akamai","http://www.akamai.com/compliance/privacy");

        policyLinks.put("AKTYVUS SEKTORIUS","http://business.eskimi.com/datacontrol");

        policyLinks.put("Alkemics","https://www.alkemics.com/privacy/");

        policyLinks.put("All In Views LTD","https://www.allinviews.com/privacy-policy");

        policyLinks.put("Alooma","http://alooma.tv/privacypolicy.htm");

        policyLinks.put("Amazon","https://www.amazon.co.uk/gp/help/customer/display.html?nodeId=201909010");

        policyLinks.put("Amino Payments, Inc.","https://www.aminopay.com/gdpr-compliance/");

        policyLinks.put("Amobee","https://www.amobee.com/trust/privacy-guidelines");

        policyLinks.put("Analights","https://analights.com/docs/analights-consent-to-the-processing-of-personal-data-en.pdf");

        policyLinks.put("Aniview Inc.","https://www.aniview.com/privacy-policy/");

        policyLinks.put("Answer Media","http://www.answermedia.com/privacy");

        policyLinks.put("AntVoice","https://www.antvoice.com/en/privacypolicy/");

        policyLinks.put("APNIC","https://labs.apnic.net/privacy.shtml");

        policyLinks.put("AppGrowth Inc.","https://s3.amazonaws.com/appgrowth-cloud/legal/Privacy-Policy-Appgrowth.pdf");

        policyLinks.put("Appier","https://www.appier.com/privacy_policy/latest/privacy_policy.html");

        policyLinks.put("AppLift","https://docs.google.com/document/d/1fdKB858jH_rrs2rwhaS0lzQwvB-JP-uMjfhONgzlZz4/edit");

        policyLinks.put("AppLovin Corp.","https://www.applovin.com/privacy");

        policyLinks.put("AppNexus","https://www.appnexus.com/en/company/platform-privacy-policy");

        policyLinks.put("Appreciate","https://appreciate.mobi/page.html#/end-user-privacy-policy");

        policyLinks.put("appTV","https://www.apptv.com/privacy-policy");

        policyLinks.put("Arbigo Inc.","http://www.arbigo.com/terms--policy.html");

        policyLinks.put("Arrivalist","https://www.arrivalist.com/privacy#gdpr");

        policyLinks.put("Art of Click","http://www.artofclick.com/privacy-policy/");

        policyLinks.put("Artsai","http://www.artsai.com/home/privacy/");

        policyLinks.put("Audience2Media","https://www.audience2media.com/privacy");

        policyLinks.put("AudienceProject","http://privacy.audienceproject.com/for-users/");

        policyLinks.put("Audiencevalue","https://www.audiencevalue.com/legal.php");

        policyLinks.put("Aunica","http://www.aunica.com/privacy/privacy.html");

        policyLinks.put("Avocet","http://avocet.io/privacy-portal");

        policyLinks.put("Azameo","http://www.azameo.fr/en/privacy-policy-notice/");

        policyLinks.put("BannerBuilder","http://bannerbuilder.co.nz/privacy-policy/");

        policyLinks.put("Batch Media","http://batch.ba/datenschutzerklarung/");

        // The & in this key is stored literally; in a Java string literal it is not an escape or
        // an entity.
        policyLinks.put("BDSK Handels GmbH & Co. KG","https://www.xxxlutz.de/ocms/privacy");

        policyLinks.put("Beeswax","https://www.beeswax.com/privacy.html");

        policyLinks.put("Belboon","https://www.belboon.com/en/about-us/datenschutz/");

        policyLinks.put("Betgenius","http://betting.geniussports.com/connextra-service-terms-conditions/");

        policyLinks.put("Bidease","https://bidease.com/terms-of-use");

        policyLinks.put("BidMotion","http://www.bidmotion.com/gdpr");

        policyLinks.put("Bidswitch","http://www.bidswitch.com/privacy-policy/");

        policyLinks.put("Bigabid","http://www.bigabid.com/data-protection/gdpr");

        policyLinks.put("Bizible","https://www.bizible.com/gdpr");

        policyLinks.put("Blismedia","http://www.blis.com/privacy/");

        // A key that is a prefix of a later key is still a separate entry, because lookups compare
        // whole strings. Both this entry and the longer one exist.
        policyLinks.put("Blue","http://getblue.io/privacy");

        policyLinks.put("Bluecore, Inc.","https://www.bluecore.com/privacy-policy/");

        policyLinks.put("Blueworks","https://hleb.agency/policy/eng/index.html");

        policyLinks.put("Bombora","http://bombora.com/privacy");

        policyLinks.put("Bonzai","https://www.bonzai.co/privacy2018.html");

        policyLinks.put("Booking.com","https://www.booking.com/content/privacy.en-gb.html");

        policyLinks.put("Brainworkz","http://brainworkz.eu");

        policyLinks.put("Branch","https://branch.io/policies/");

        policyLinks.put("Bridgewell","http://www.bridgewell.com.tw/privacy/");

        policyLinks.put("Bucksense","https://www.bucksense.com/platform-privacy-policy/");

        policyLinks.put("C3 Metrics","https://c3metrics.com/privacy");

        policyLinks.put("Cablato","http://cablato.com/privacy");

        policyLinks.put("CapitalData","https://www.capitaldata.fr/charte-vie-privee-display-personnalise/");

        policyLinks.put("Cauly","https://www.cauly.net/index.html#/home/privacy4");

        policyLinks.put("Cedato","https://www.cedato.com/privacy-policy/");

        policyLinks.put("Celtra","https://www.celtra.com/privacy-policy/");

        policyLinks.put("Centro","https://www.centro.net/privacy-policy/");

        policyLinks.put("Chalk Digital","http://www.chalkdigital.com/privacy-policy-2/");

        policyLinks.put("Cheq","https://www.cheq.ai/privacy");

        policyLinks.put("Chitika","https://chitika.com/privacy-policy/");

        policyLinks.put("Cint","https://www.cint.com/participant-privacy-notice/");

        policyLinks.put("Clearstream.TV, Inc","https://www.clearstream.tv/privacy-policy");

        policyLinks.put("Clickagy","https://www.clickagy.com/privacy/");

        policyLinks.put("ClickForce","http://www.clickforce.com.tw/site/privacyPolicy");

        policyLinks.put("Clickonometrics","https://www.clickonometrics.com/optout/");

        policyLinks.put("Clickpoint","http://site.clickpoint.com/privacy");

        policyLinks.put("Clinch","https://clinch.co/pages/privacy.html");

        policyLinks.put("Cloud Technologies","http://green.erne.co/assets/PolicyCT.pdf");

        policyLinks.put("Cloudflare","https://www.cloudflare.com/security-policy/");

        policyLinks.put("CoAdvertise","http://www.coadvertise.com/en/gdpr/");

        policyLinks.put("CollegeHumor","http://www.collegehumor.com/static/privacy/policy");

        policyLinks.put("Combell","https://www.combell.com/nl/over-combell/privacy-policy");

        policyLinks.put("Commanders Act","https://www.commandersact.com/en/privacy/");

        policyLinks.put("comScore","https://www.comscore.com/About-comScore/Privacy-Policy");

        policyLinks.put("Connatix","https://connatix.com/privacy-policy/");

        policyLinks.put("Connexity","http://connexity.com/gb/privacy-policy/");

        policyLinks.put("Constant Contact","https://www.constantcontact.com/legal/privacy-statement");

        policyLinks.put("Contobox (by Crucial Interactive)","http://www.advertisers.contobox.com/privacy-policy");

        policyLinks.put("Conversant/CJ Affiliate","https://www.conversantmedia.eu/legal/privacy-policy");

        policyLinks.put("Conversion Logic","http://www.conversionlogic.com/privacy-policy-overview/");

        policyLinks.put("Conversive","https://conversive.nl/privacy/");

        policyLinks.put("Cortex","http://www.heraldweekly.com/privacy-policy/");

        policyLinks.put("Credebat","https://www.credebat.com/privacy-policy");

        policyLinks.put("Crimtan","https://crimtan.com/privacy-ctl/");

        policyLinks.put("Criteo","https://www.criteo.com/privacy/");

        policyLinks.put("CrossInstall, Inc","https://www.crossinstall.com/data");

        policyLinks.put("Crutchfield","https://www.crutchfield.com/support/privacy.aspx");

        policyLinks.put("CUBED","http://cubed.ai/privacy-policy/gdpr/");

        policyLinks.put("Cuebiq","https://www.cuebiq.com/privacypolicy/");

        policyLinks.put("CyberAgent","https://adtech.cyberagent.io/privacy");

        policyLinks.put("d3media","http://www.d3sv.net/privacy/");

        policyLinks.put("DAC","http://www.dac.co.jp/english/utility/rule");

        policyLinks.put("Datafy","http://www.datafy-software.com/cookie-policy/");

        policyLinks.put("Datalicious","https://www.datalicious.com/privacy/");

        policyLinks.put("DataXu","https://www.dataxu.com/gdpr/");

        policyLinks.put("DaVinci11","http://www.adsfactor.com/gdpr.html");

        policyLinks.put("DeepIntent","https://www.deepintent.com/datapolicy/");

        policyLinks.put("Delta Projects","http://www.deltaprojects.com/data-collection-policy/");

        policyLinks.put("DeltaX","http://www.deltax.com/gdpr.html");

        policyLinks.put("Demand Side Science, Inc.","http://demand-side-science.jp/privacy");

        policyLinks.put("Demandbase","https://www.demandbase.com/privacy-policy/");

        policyLinks.put("DENTSU","http://www.dentsu.co.jp/terms/data_policy.html");

        policyLinks.put("Dentsu Aegis Network","http://www.dentsu.com/termsofuse/data_policy.html");

        policyLinks.put("Digiseg","http://www.digiseg.io/GDPR/");

        policyLinks.put("Digitec Galaxus AG","https://www.digitec.ch/de/Wiki/2791");

        policyLinks.put("Digitize","http://www.digitize.ie/online-privacy/");

        policyLinks.put("Display.direct","https://display.direct/wp-content/uploads/2018/04/Privacy-Policy.pdf");

        policyLinks.put("DistroScale","http://www.distroscale.com/about/privacy-policy/");

        policyLinks.put("DMA Institute","https://www.dma-institute.com/privacy-compliancy/");

        policyLinks.put("Dochase","http://www.dochase.com/privacy.html");

        policyLinks.put("Double Check","https://adchex.com");

        policyLinks.put("DoubleVerify","https://www.doubleverify.com/privacy/");

        policyLinks.put("Downstream.ai","http://www.downstream.ai/privacy.html");

        policyLinks.put("DServe","http://dserve.dentsu360th.com/privacy-policy");

        policyLinks.put("Dstillery","https://dstillery.com/privacy-policy/");

        policyLinks.put("DTS","https://client.adhslx.com/privacy.html");

        // This key and the next differ in letter case and by a suffix. Since String equality is
        // case-sensitive, both stay as separate entries.
        policyLinks.put("DYNADMIC","http://eu.dynadmic.com/privacy-policy/");

        policyLinks.put("DynAdmic Corporation","http://us.dynadmic.com/privacy-policy/");

        policyLinks.put("E-Contenta","https://e-contenta.com/en/privacy/");

        policyLinks.put("E-Planning","https://www.e-planning.net/en/privacy.html");

        policyLinks.put("EASYmedia","https://www.rvty.net/gdpr");

        policyLinks.put("eBay","https://www.ebay.com/help/policies/member-behaviour-policies/user-privacy-notice-privacy-policy?id=4260#section12");

        policyLinks.put("ebuilders","http://ebuilders.nl/privacy");

        policyLinks.put("econda GmbH","https://www.econda.de/service/datenschutz/");

        policyLinks.put("Effinity","https://www.effiliation.com/politique-confidentialite.html");

        policyLinks.put("eMarketingSolutions","https://emarketingsolutions.es/privacy-policy");

        policyLinks.put("Emerse","https://www.emerse.com/privacy-policy/");

        policyLinks.put("emetriq","https://www.emetriq.com/datenschutz/");

        policyLinks.put("engageBDR","http://engagebdr.com/terms/EngageBDR_Buyer_Addendum_December_2015.pdf");

        policyLinks.put("Ensighten","https://www.ensighten.com/privacy-policy/");

        policyLinks.put("ENVISIONX LTD","http://envisionx.co/privacy");

        policyLinks.put("Epic Combo","http://adagnit.io/privacy-policy/");

        policyLinks.put("Erate","http://www.eratead.com/privacy_policy.pdf");

        policyLinks.put("eSearchVision","http://www.esvdigital.com/cgu/");

        policyLinks.put("Essens","https://essens.no/privacy-policy/");

        policyLinks.put("ESV","https://www.wizaly.com/terms-of-use#privacy-policy");

        policyLinks.put("Etu Corporation","https://www.etusolution.com/index.php/en/about/gdpr");

        policyLinks.put("Eulerian Technologies","https://www.eulerian.com/en/privacy/");

        policyLinks.put("EVC","http://morequalifiedleads.co.uk/privacy.html");

        policyLinks.put("Evidon","https://www.evidon.com/resources/privacy-statement/");

        policyLinks.put("Exactag","https://www.exactag.com/en/data-privacy/");

        policyLinks.put("Exponential","http://exponential.com/privacy/");

        policyLinks.put("Exposebox","http://www.exposebox.com/policy.html");

        policyLinks.put("Extreme Reach","https://extremereach.com/privacy-policy/");

        policyLinks.put("Eyereturn Marketing","https://eyereturnmarketing.com/privacy/");

        // The @ in this key is an ordinary character with no special meaning in a Java string or a
        // map key.
        policyLinks.put("F@N communications","http://www.fancs.com/privacypolicy");

        policyLinks.put("Facebook","https://www.facebook.com/about/privacy/update");

        policyLinks.put("Fiverr","https://www.fiverr.com/privacy-policy");

        policyLinks.put("Flashtalking","http://www.flashtalking.com/privacypolicy/");

        policyLinks.put("FlixMobility","https://www.flixbus.com/privacy-policy");

        policyLinks.put("Forbes","https://www.forbes.com/fdc/privacy.html");

        policyLinks.put("Foursquare","https://foursquare.com/legal/privacy");

        policyLinks.put("Fractional Media","https://www.fractionalmedia.com/privacy-policy");

        policyLinks.put("Fraudlogix","http://www.fraudlogix.com/privacy-policy/");

        policyLinks.put("Freckle IoT","https://freckleiot.com/privacy-policy/");

        policyLinks.put("Fringe81","http://www.fringe81.com/privacy/");

        policyLinks.put("FuelX","http://www.fuelx.com/privacy");

        policyLinks.put("FUSIO BY S4M","http://www.s4m.io/privacy-policy/");

        policyLinks.put("Fyber","https://www.fyber.com/legal/gdpr-faqs/");

        // Slashes in a key are stored literally and do not split it into parts.
        policyLinks.put("GDM Services, Inc d/b/a Fiksu DSP","https://fiksu.com/gdpr/");

        policyLinks.put("Gemius","https://www.gemius.com/cookie-policy.html");

        policyLinks.put("GetIntent","https://getintent.com/privacy/");

        policyLinks.put("GfK","https://sensic.net/");

        policyLinks.put("Giantmedia","http://giantmedia.com/about-giant/privacy-policy/");

        policyLinks.put("GlobalWebIndex","http://legal.trendstream.net/non-panellist_privacy_policy");

        policyLinks.put("GO.PL","https://go.pl/polityka-bezpieczenstwa-danych-osobowych/");

        policyLinks.put("GoldSpot Media","https://corp.fluct.jp/privacy/gsm/");

        policyLinks.put("Goodway Group","https://goodwaygroup.com/privacy-policy/");

        policyLinks.put("GP One","http://www.gsi-one.org/templates/gsi/en/files/privacy_policy.pdf");

        policyLinks.put("Gridsum","https://ad2.gridsumdissector.com/about-googleadwords-privacy?lang=en");

        policyLinks.put("GroovinAds","http://www.groovinads.com/en#privacy_modal");

        // The same URL appears again further down under a different key. Values may repeat; only
        // keys must be unique, so both entries are kept.
        policyLinks.put("GroundhogTech","http://www.ghtinc.com/mi-dsp/privacy-policies/");

        policyLinks.put("GroundTruth","https://www.groundtruth.com/privacy-policy/");

        policyLinks.put("GroupM","https://www.groupm.com/mplatform-privacy-policy");

        policyLinks.put("Gruuv Interactive","https://www.gruuvinteractive.com/privacy-policy/");

        policyLinks.put("Gruvi","http://www.gruvi.tv/gdpr");

        policyLinks.put("gskinner","https://createjs.com/legal/privacy.html");

        policyLinks.put("Haensel AMS","https://haensel-ams.com/data-privacy/");

        policyLinks.put("Happyfication inc","https://happyfication.com/privacy-policy/");

        // A single quote inside a double-quoted Java string needs no escape.
        policyLinks.put("Hashtag'd","https://hashtagd.net/about/privacy");

        policyLinks.put("Havas Media France - DBi","http://www.centraltag.com/commercial/policy/index.action");

        policyLinks.put("hbfsTech","http://www.hbfstech.com/fr/privacy.html");

        policyLinks.put("Herolens","https://herolens.com/privacy.html");

        policyLinks.put("HockeyCurve","http://hockeycurve.com/optout.html");

        policyLinks.put("Hotels.com L. P.","https://uk.hotels.com/customer_care/privacy.html");

        policyLinks.put("Housing.com","https://housing.com/terms.html");

        policyLinks.put("HQ GmbH","https://www.hqgmbh.eu/datenschutz.html");

        policyLinks.put("hurra.com","http://www.hurra.com/impressum");

        policyLinks.put("hybrid.ai","https://hybrid.ai/data_protection_policy");

        policyLinks.put("iBILLBOARD","http://www.ibillboard.com/privacymanagement/");

        policyLinks.put("IBM","https://www.ibm.com/customer-engagement/digital-marketing/gdpr");

        policyLinks.put("IGAWorks","http://www.igaworks.com/en/rule_user.html");

        policyLinks.put("Ignition One","https://www.ignitionone.com/privacy-policy/gdpr-subject-access-requests/");

        policyLinks.put("Impact","https://impact.com/privacy-policy/");

        policyLinks.put("Improve Digital","https://www.improvedigital.com/privacy-policy/");

        policyLinks.put("INCUBIQ","https://www.wootled.com/privacy");

        policyLinks.put("Index Exchange","http://www.indexexchange.com/privacy/");

        policyLinks.put("Infectious Media","https://impressiondesk.com/");

        policyLinks.put("INFINIA","http://www.infiniamobile.com/privacy_policy");

        policyLinks.put("INFOnline","https://www.infonline.de/datenschutz/");

        policyLinks.put("Inmind","https://opinion.com.ua/Default.aspx?p=confidential&l=1");

        policyLinks.put("InMobi","https://www.inmobi.com/privacy-policy-for-eea");

        policyLinks.put("Innity","https://www.innity.com/privacy-policy.php");

        policyLinks.put("Innovid","http://www.innovid.com/privacy-policy");

        policyLinks.put("Inspired Mobile","https://www.inspired-mobile.com/GDPR-how/");

        policyLinks.put("Instinctive","https://instinctive.io/privacy");

        policyLinks.put("Integral Ad Science","http://www.integralads.com/privacy-policy");

        policyLinks.put("intelliAd","https://www.intelliad.de/datenschutz");

        policyLinks.put("Interplus","https://www.now-tracking.com/privacy.html");

        policyLinks.put("Interpolls","https://www.interpolls.com/privacy");

        policyLinks.put("Interpublic Group","https://www.interpublic.com/privacy-notice");

        policyLinks.put("Interrogare GmbH","https://www.interrogare.de/en/contact/data-protection/");

        policyLinks.put("Intimate Merger","https://corp.intimatemerger.com/privacypolicy-en/");

        policyLinks.put("IOTEC","https://www.iotecglobal.com/privacy-policy/");

        policyLinks.put("IQM","https://iqm.com/privacy-policy");

        policyLinks.put("Jampp","https://jampp.com/privacy-policy/");

        policyLinks.put("Jivox","http://www.jivox.com/privacy/");

        policyLinks.put("Joystick Interactive","http://joystickinteractive.com/privacy.html");

        policyLinks.put("JustWatch","https://www.justwatch.com/uk/imprint");

        policyLinks.put("Kadam","https://www.kadam.net/ru/privacy-policy");

        policyLinks.put("Kantar","https://www.kantarmedia.com/global/privacy-statement");

        policyLinks.put("KAYAK","https://www.kayak.com/privacy");

        policyLinks.put("KEEN","http://www.ingenio.com/documents/help/privacypolicy.asp");

        policyLinks.put("KeyCDN","https://www.keycdn.com/gdpr");

        policyLinks.put("Kimia Group","https://kimiagroup.com/privacy-policy.html");

        policyLinks.put("Knorex","https://www.knorex.com/privacy");

        policyLinks.put("Kochava","https://www.kochava.com/support-privacy/");

        policyLinks.put("KPI Solutions","https://www.adv.admeme.net/en/privacy/optout.html");

        policyLinks.put("Kwanko","http://www.kwanko.com/gdpr");

        policyLinks.put("Kwanzoo","http://www.kwanzoo.com/cms/gdpr-privacy-addendum/");

        policyLinks.put("LANDS' END","https://www.landsend.com/customerservice/legal_policies/privacy/");

        policyLinks.put("Lifesight","https://www.lifesight.io/privacy");

        policyLinks.put("LifeStreet","http://www.lifestreet.com/privacy");

        policyLinks.put("Liftoff","https://liftoff.io/privacy-policy/");

        policyLinks.put("Ligatus","https://www.ligatus.com/en/privacy-policy");

        policyLinks.put("LINK Institut","http://www.link.ch/privacy");

        policyLinks.put("LinkedIn","https://www.linkedin.com/legal/privacy-policy");

        policyLinks.put("Linkstorm","https://www.linkstorm.net/privacy/");

        policyLinks.put("ListenLoop","https://listenloop.com/user-consent-policy");

        policyLinks.put("LiveIntent","https://liveintent.com/services-privacy-policy/");

        policyLinks.put("LivelyImpact","http://www.livelyimpact.com/privacy-policy.html");

        policyLinks.put("LiveRamp","https://liveramp.com/service-privacy-policy/");

        policyLinks.put("LKQD","http://www.lkqd.com/privacy-policy/");

        policyLinks.put("Localsensor","https://www.localsensor.com/privacy.html");

        policyLinks.put("Localstars","https://www.localstars.com/localstars-privacy-policy");

        policyLinks.put("Lockon","https://www.ebis.ne.jp/gdpr_e/");

        policyLinks.put("LOKA Research","https://lokaplatform.com/privacy/");

        policyLinks.put("LoopMe","https://loopme.com/privacy/");

        policyLinks.put("Lotame","https://www.lotame.com/about-lotame/privacy/");

        // The registered-mark sign is a non-ASCII character. Like the other non-ASCII keys below,
        // it comes through intact only if javac reads the source in the same encoding the file is
        // saved in.
        policyLinks.put("LotLinx®","https://www.lotlinx.com/privacy-statement/");

        policyLinks.put("Louder","http://louder.com.au/privacy/");

        policyLinks.put("Lucid","https://drive.google.com/file/d/15XwJA8U1WixiYRIqz1dBq-gokgLLszpi/view?usp=sharing");

        // The commas, including the trailing one, are part of this single key. The map stores the
        // whole string as one key and never splits it.
        policyLinks.put("M,P,NEWMEDIA,","https://www.mp-newmedia.com/datenschutz");

        policyLinks.put("Macromill group","https://www.metrixlab.com/privacy-statement/");

        policyLinks.put("MADGIC","https://www.madgic.com/privacy-and-protection-policy/");

        policyLinks.put("Maelico LTD","http://hyperadx.com/privacy_policy.html");

        policyLinks.put("Mail.ru","https://help.mail.ru/mail-help/UA");

        policyLinks.put("MainADV","http://www.mainad.com/privacy-policy");

        policyLinks.put("Manage.com","https://www.manage.com/privacy-policy/");

        policyLinks.put("Market Points, Inc.","http://www.marketpointsinc.com/privacy.html");

        policyLinks.put("Marketing Science Consulting Group, Inc.","http://mktsci.com/privacy_policy.htm");

        policyLinks.put("Markit","https://www.markitdigital.com/products/ads/privacy-policy/");

        policyLinks.put("Mashero","http://www.mashero.com/en/privacy-protection");

        policyLinks.put("Maverick","https://www.mvrck.co.jp/privacy/about-targeting-ad/");

        policyLinks.put("MaxCDN","https://www.maxcdn.com/gdpr/");

        policyLinks.put("MBR Targeting Gmbh","https://privacy.mbr-targeting.com");

        policyLinks.put("Media Force","http://www.mediaforce.com/privacy.html");

        policyLinks.put("media.ventive GmbH","http://www.contentspread.net/?page=privacy");

        policyLinks.put("Mediahead","http://mediahead.com");

        policyLinks.put("MediaMath","http://www.mediamath.com/privacy-policy/");

        policyLinks.put("MEDIAN","http://www.median.eu/en/privacy-policy/");

        policyLinks.put("Mediarithmics","https://www.mediarithmics.com/en/data-privacy.html");

        policyLinks.put("mediasmart","https://mediasmart.io/privacy/");

        policyLinks.put("MediaWallah","http://mediawallah.com/privacy-policy/");

        policyLinks.put("Meetrics","https://www.meetrics.com/en/data-privacy/");

        policyLinks.put("Metalyzer","https://metapeople.com/datenschutz/");

        policyLinks.put("MGID","https://www.mgid.com/privacy-policy");

        policyLinks.put("Miaozhen Systems","http://www.miaozhen.com/index.php/EN/Index/articontent/articleid/202.html");

        policyLinks.put("MicroAd","https://www.microad.co.jp/privacy/");

        policyLinks.put("Millemedia","https://www.millemedia.de/datenschutz/");

        policyLinks.put("MindTake Research","https://www.mindtake.com/en/reppublika-privacy-policy");

        policyLinks.put("MiQ","http://wearemiq.com/privacy-policy/");

        policyLinks.put("Mixmarket Affiliate Network","http://mixmarket.biz/confidential/");

        policyLinks.put("Mixpo","http://www.netsertive.com/privacy-policy/");

        policyLinks.put("Mobfox","https://www.mobfox.com/privacy-policy/");

        policyLinks.put("Mobile Innovations","http://paypersale.ru/index/optout");

        policyLinks.put("Mobitrans","http://www.mobitrans.net/privacy-policy/");

        policyLinks.put("Mobpro","http://mobpro.com/privacy.html");

        policyLinks.put("Mobusi","https://www.mobusi.com/privacy.en.html");

        policyLinks.put("Mobvista/Mintegral","https://www.mintegral.com/en/privacy");

        policyLinks.put("Moloco Ads","http://www.molocoads.com/private-policy.html");

        policyLinks.put("Momentum","http://www.m0mentum.co.jp/privacy.html");

        policyLinks.put("Mopedo","http://mopedo.com/privacy-terms/");

        policyLinks.put("MSI-ACI","http://site.msi-aci.com/Home/FlexTrackPrivacy");

        policyLinks.put("N2","https://n2.fi/privacy-policy/");

        policyLinks.put("Nano Interactive","http://www.nanointeractive.com/privacy");

        policyLinks.put("Naoplay","http://www.digigladd.com/privacy.php");

        policyLinks.put("Native Touch","https://nativetouch.com/privacy-policy/");

        policyLinks.put("NativeAds.com","https://nativeads.com/privacy-policy.php");

        policyLinks.put("Navegg","https://www.navegg.com/en/privacy-policy/");

        policyLinks.put("Neodata Group","https://www.neodatagroup.com/en/security-policy");

        policyLinks.put("NEORY GmbH","https://www.neory.com/privacy.html");

        policyLinks.put("Net Info","https://www.netinfocompany.bg/privacy.php");

        policyLinks.put("NET-Metrix AG","https://www.net-metrix.ch/ueber-uns/datenschutzerklaerung");

        policyLinks.put("Netflix","http://www.netflix.com/google-3PAS-info");

        policyLinks.put("Netquest","https://www.nicequest.com/us/privacy");

        policyLinks.put("Netscore","http://netscore.pl/polityka-prywatnosci/");

        policyLinks.put("NetSuccess","https://www.inres.sk/optout/index_sk.html");

        policyLinks.put("Neuralone","https://web.neural.one/privacy-policy/");

        policyLinks.put("Neustar","https://www.home.neustar/privacy");

        policyLinks.put("NEXD","https://nexd.com/privacy-policy/");

        policyLinks.put("Nexus Soft","https://www.nexus-soft.org/index/privacy");

        policyLinks.put("Nielsen","http://www.nielsen.com/us/en/privacy-statement/digital-measurement.html");

        policyLinks.put("NinthDecimal","http://www.ninthdecimal.com/privacy-policy-terms-of-service/");

        policyLinks.put("Nordic Factory Solutions AB","https://www.bannerflow.com/privacy");

        policyLinks.put("Norstat","https://opinion-people.com/dataprotection");

        policyLinks.put("Novem","http://www.novem.pl/doc/Novem_polityka_prywatnosci.pdf");

        policyLinks.put("nugg.ad","https://nugg.ad/de/datenschutz/allgemeine-informationen.html");

        policyLinks.put("numberly","http://ads.1000mercis.com/us.html");

        policyLinks.put("Oath","https://policies.oath.com/xw/en/oath/privacy/enterprise/b2bprivacypolicy/");

        policyLinks.put("Objective Partners","https://www.objectivepartners.com/cookie-policy-and-privacy-statement/");

        policyLinks.put("Omnicom Media Group","https://www.omnicommediagroup.com/disclaimer.htm");

        policyLinks.put("OmniVirt","https://www.omnivirt.com/tos/privacy/");

        policyLinks.put("On Device Research","https://ondeviceresearch.com/GDPR");

        policyLinks.put("OneDigitalAd Technologies","https://www.onedigitalad.com/privacy/privacyPolicy.html");

        policyLinks.put("OneTag","https://www.onetag.net/privacy/");

        policyLinks.put("Onseo","http://onseo.biz/privacy.html");

        policyLinks.put("OpenSlate","https://www.openslate.com/general-data-protection-regulation-gdpr-compliance-statement/");

        policyLinks.put("OpenX Technologies","https://www.openx.com/legal/privacy-policy/");

        policyLinks.put("OpinionAds","https://opinionads.com/privacy");

        policyLinks.put("Optimise","https://www.optimisemedia.com/privacy_policy/");

        policyLinks.put("Optimize LCC D.B.A Genius Monkey","https://www.geniusmonkey.com/gdpr.php");

        policyLinks.put("Optomaton","http://optomaton.com/privacy.html");

        policyLinks.put("Oracle Data Cloud","https://www.oracle.com/legal/privacy/marketing-cloud-data-cloud-privacy-policy.html");

        policyLinks.put("Orbis Video","http://www.orbisvideo.com/privacy-policy/");

        policyLinks.put("OTTO","https://www.otto.de/shoppages/service/about/datenschutzinformation/aboutprivacyneedtoknow");

        policyLinks.put("OVC GmbH","https://www.kissnofrog.com/legal/privacy");

        policyLinks.put("Overstock","https://help.overstock.com/help/s/article/PRIVACY-AND-SECURITY-POLICY");

        policyLinks.put("Oxford BioChronometrics","https://oxford-biochron.com/privacy-policy/");

        policyLinks.put("Papayamobile","https://affiliate.appflood.com/gdpr");

        policyLinks.put("Parrable","https://www.parrable.com/privacy");

        policyLinks.put("Parship","https://www.parship.de/privacypolicy/");

        policyLinks.put("Pathmatics","https://www.pathmatics.com/privacy#advertising");

        policyLinks.put("PERMODO","http://permodo.com/de/privacy.html");

        policyLinks.put("Persona.ly","http://persona.ly/privacy_policy");

        policyLinks.put("Phaistos Networks","http://adman.gr/gdpr");

        policyLinks.put("Pi-rate / pubintl","https://pi-rate.com.au/privacy.html");

        policyLinks.put("Pixalate","http://www.pixalate.com/privacypolicy/");

        policyLinks.put("Piximedia","https://piximedia.com/privacy/");

        policyLinks.put("Placecast","http://placecast.net/privacy_policy.html");

        policyLinks.put("Placed","https://www.placed.com/privacy-policy");

        policyLinks.put("Platform161","https://platform161.com/cookie-and-privacy-policy/");

        policyLinks.put("Platform360","http://platform360.co/privacy.html");

        policyLinks.put("PlatformOne","https://www.platform-one.co.jp/data/");

        policyLinks.put("PMG","https://www.pmg.com/privacy-policy/");

        policyLinks.put("Polldaddy","https://automattic.com/privacy/");

        policyLinks.put("Polytab","https://infernotions.com/privacy-notice/");

        policyLinks.put("PopRule","http://purposelab.com/privacy/");

        policyLinks.put("ProData Media","http://prodata.media/gdpr.html");

        policyLinks.put("ProgSol.cz","http://www.impressionmedia.cz/files/Zasady-ochrany-a-zpracovani-osobnich-udaju-IM.pdf");

        policyLinks.put("Protected Media","http://www.protected.media/privacy-policy/");

        policyLinks.put("Publicis Groupe","https://www.publicismedia.de/datenschutz/");

        policyLinks.put("PubMatic","https://pubmatic.com/legal/privacy-policy/");

        // Parentheses inside a key are stored literally, so a lookup must include them exactly to
        // match.
        policyLinks.put("Pulpo (An Entravision Company)","https://www.pulpo.com/en/privacy-policy/");

        policyLinks.put("PulsePoint","https://www.pulsepoint.com/privacy-policy");

        policyLinks.put("Pure Cobalt","https://www.purecobalt.com/policy/");

        policyLinks.put("Qantas","http://www.qantas.com/au/en/support/privacy-and-security.html#our-contact-details");

        policyLinks.put("Quadas","http://www.quadas.com/ys.php?gid=0");

        policyLinks.put("Qualia","https://bluecava.com/privacy-policy");

        policyLinks.put("Qualtrics","https://www.qualtrics.com/uk/platform/gdpr/");

        policyLinks.put("Quantasy","http://planqk.com");

        policyLinks.put("Quantcast","https://www.quantcast.com/privacy/");

        policyLinks.put("QuarticON","http://quarticon.com/privacy-statement/");

        policyLinks.put("Quple","http://quple.io/privacy.html");

        policyLinks.put("Rackspace","http://www.rackspace.com/gdpr");

        policyLinks.put("Rakuten Marketing","https://rakutenmarketing.com/legal-notices/services-privacy-policy");

        policyLinks.put("RAM","http://www.rampanel.com/ram_privacy_policy.html");

        policyLinks.put("Reactive","http://reactive-agency.ru/");

        policyLinks.put("Realytics","https://www.realytics.io/gdpr-and-how-realytics-is-getting-ready/");

        policyLinks.put("Realzeit","https://realzeit.io/privacy.html");

        policyLinks.put("Recruit JP","https://www.r-ad.ne.jp/optout/");

        policyLinks.put("REES46","https://docs.rees46.com/display/en/Legal");

        policyLinks.put("Refined Labs","https://www.refinedlabs.com/datenschutz-rfa");

        policyLinks.put("Relay42","https://relay42.com/privacy");

        policyLinks.put("Remerge","http://remerge.io/privacy-policy.html");

        policyLinks.put("Resonate","https://www.resonate.com/privacy-policy/");

        policyLinks.put("RevenueMantra","http://www.revenuemantra.com/privacy.html");

        policyLinks.put("RevJet","https://www.revjet.com/privacy");

        policyLinks.put("Rezonence","https://rezonence.com/privacy-policy/");

        policyLinks.put("RhythmOne LLC","https://www.rhythmone.com/landing/gdpr");

        policyLinks.put("RichMedia Studio","http://www.richmediastudio.com/privacy_policy/");

        policyLinks.put("RIESENIA.com","https://www.adboost.sk/gdpr.html");

        policyLinks.put("RN SSI Group","https://www.valuedopinions.co.uk/privacy");

        policyLinks.put("ROMIR","http://ssp.rmh.ru/files/privacy_policy_eng.pdf");

        policyLinks.put("Rontar","https://www.rontar.com/content/content-324");

        policyLinks.put("Roq.ad","https://www.roq.ad/privacy-policy");

        policyLinks.put("Roy Morgan Research","http://www.roymorgan.com/digital-privacy");

        policyLinks.put("RTB House","https://www.rtbhouse.com/gdpr/");

        policyLinks.put("Rubicon Project","http://rubiconproject.com/rubicon-project-yield-optimization-privacy-policy/");

        policyLinks.put("Rutarget","https://segmento.ru/en/gdpr");

        policyLinks.put("Salesforce DMP","https://www.salesforce.com/company/privacy/");

        policyLinks.put("Sape","https://traffic.sape.ru/policy.html");

        policyLinks.put("Scenestealer","http://www.scenestealer.tv/privacy-policy");

        policyLinks.put("SCIBIDS TECHNOLOGY","http://scibids.com/privacy");

        policyLinks.put("Scigineer","https://www.scigineer.co.jp/privacy/");

        policyLinks.put("Scoota","http://scoota.com/privacy-policy/");

        policyLinks.put("Seenthis","https://seenthis.co/privacy-notice-2018-04-18.pdf");

        policyLinks.put("Sellpoints","https://retargeter.com/legal-privacy/");

        policyLinks.put("Semasio GmbH","http://www.semasio.com/privacy-policy/");

        policyLinks.put("SFR","http://www.sfr.fr/securite-confidentialite.html");

        policyLinks.put("Sharethrough, Inc.","https://platform-cdn.sharethrough.com/privacy-policy");

        policyLinks.put("Sift Media","https://www.sift.co/privacy");

        policyLinks.put("Signal","https://www.signal.co/privacy-policy/");

        policyLinks.put("Silver Egg Technology","http://www.silveregg.co.jp/GDPR");

        policyLinks.put("Simplaex GmBH","https://simplaex.com/advertising-privacy-policy/");

        policyLinks.put("Simpli.fi","https://www.simpli.fi/site-privacy-policy2/");

        policyLinks.put("Sizmek","https://www.sizmek.com/privacy-policy/");

        policyLinks.put("Sketchfab, Inc.","https://sketchfab.com/privacy");

        policyLinks.put("Sled, Inc.","http://www.parsec.media/privacy-policy/");

        policyLinks.put("Smaato","https://www.smaato.com/privacy/");

        policyLinks.put("Smadex","http://smadex.com/end-user-privacy-policy/");

        policyLinks.put("Smart","http://smartadserver.com/company/privacy-policy/");

        policyLinks.put("Smart.bid ltd","http://www.smart.bid/privacy/");

        policyLinks.put("smartclip Holding AG","http://privacy-portal.smartclip.net");

        policyLinks.put("Smartology","https://www.smartology.net/privacy-policy/");

        policyLinks.put("SMARTSTREAM","https://www.smartstream.tv/de/datenschutz");

        policyLinks.put("Snitcher.com","http://help.snitcher.com/general-information/does-snitcher-conform-to-the-gdpr");

        policyLinks.put("So-net Media Networks","http://www.so-netmedia.jp/cookie/index.html");

        policyLinks.put("Sociomantic","https://www.sociomantic.com/privacy/en/");

        policyLinks.put("Sodel Software Solutions Pvt. Ltd.","http://www.audience73.com/privacy.html");

        policyLinks.put("Softcrylic","https://softcrylic.com/privacy-policy/");

        policyLinks.put("Softcube","http://softcube.com/privacy-policy");

        policyLinks.put("Sojern","https://www.sojern.com/privacy/product-privacy-policy/");

        policyLinks.put("Somo Audience","https://somoaudience.com/legal/");

        policyLinks.put("Somplo","http://somplo.com/privacy-policy/");

        policyLinks.put("SourceKnowledge","http://www.sourceknowledge.com/privacy");

        policyLinks.put("Sovrn","https://www.sovrn.com/privacy-policy/");

        policyLinks.put("SPACE ADSERVER","https://adx.space/policy.html");

        policyLinks.put("Sparks47","http://www.sparks47.com/privacy/");

        policyLinks.put("Spartoo","https://www.spartoo.co.uk/data_protection.php");

        policyLinks.put("Splicky","https://www.splicky.com/de/web/privacy");

        policyLinks.put("Spotad","http://www.spotad.co/privacy-policy/");

        policyLinks.put("SpotX","https://www.spotx.tv/privacy-policy/");

        policyLinks.put("Spring Venture Group","http://www.springventuregroup.com/privacy-policy/");

        policyLinks.put("SpringServe","https://springserve.com/consumer-privacy");

        policyLinks.put("Stack Adapt","https://www.stackadapt.com/privacy");

        policyLinks.put("Stage Flag","http://stageflag.com/privacy/");

        policyLinks.put("StartApp","https://www.startapp.com/policy/privacy-policy/");

        policyLinks.put("Stratio Big Data","https://www.mutua.es/politica-cookies/");

        policyLinks.put("StreamRail","https://www.ironsrc.com/wp-content/uploads/2016/11/ironSourceDisplayPrivacyPolicy.pdf");

        policyLinks.put("SUITE 66","http://www.suite66.com/privacy-policy/");

        policyLinks.put("Supership","https://supership.jp/optout/");

        policyLinks.put("Survata","https://www.survata.com/respondent-privacy-policy/");

        policyLinks.put("Suzumuchi","http://suzuserver.dk/GDPR/");

        policyLinks.put("Swaven","http://www.swaven.com/cookie-policy/");

        policyLinks.put("TabMo","http://static.tabmo.io.s3.amazonaws.com/privacy-policy/index.html");

        policyLinks.put("Taboola","https://www.taboola.com/privacy-policy");

        // The trademark sign is another non-ASCII character and depends on the same
        // source-encoding condition as the other such keys.
        policyLinks.put("TACTIC™ Real-Time Marketing","http://tacticrealtime.com/privacy/");

        policyLinks.put("Tagtoo","https://www.tagtoo.com.tw/privacy_en.html");

        policyLinks.put("Tail","https://www.tail.digital/#privacy");

        // This URL is identical to the one stored earlier under another key. Both entries are kept
        // because their keys differ.
        policyLinks.put("Taiwan Mobile Co Ltd","http://www.ghtinc.com/mi-dsp/privacy-policies/");

        policyLinks.put("tapCLIQ","https://www.tapcliq.com/privacy");

        policyLinks.put("Tapklik","https://www.tapklik.com/gdpr");

        policyLinks.put("TapSense","https://www.tapsense.com/company/privacy-policy");

        policyLinks.put("Taptica","https://www.taptica.com/privacy/");

        policyLinks.put("Teads.TV","https://teads.tv/privacy-policy/");

        policyLinks.put("Tealium","https://tealium.com/protecting-your-privacy-and-your-data/");

        policyLinks.put("TEEMO","https://teemo.co/fr/confidentialite/");

        policyLinks.put("Telecoming","http://www.telecoming.com/privacy-policy/");

        policyLinks.put("TenMax","https://www.tenmax.io/gdpr-privacy-policy");

        policyLinks.put("The Bridge","https://bridgecdi.com/privacy.php");

        policyLinks.put("The Reach Group","https://www.reachgroup.com/en/privacy-statement/");

        policyLinks.put("The Trade Desk","https://www.thetradedesk.com/general/privacy-policy");

        // This key and the next differ only by a suffix and share one URL, so two separate entries
        // hold the same link.
        policyLinks.put("Thomann","https://www.thomann.de/de/compinfo_privacy.html");

        // Because its key is distinct from the previous one, this put adds a new entry instead of
        // overwriting the earlier value.
        policyLinks.put("Thomann GmbH","https://www.thomann.de/de/compinfo_privacy.html");

        policyLinks.put("ThoughtLeadr","http://www.thoughtleadr.com/privacy-policy/");

        policyLinks.put("Thunder","https://makethunder.com/privacy");

        policyLinks.put("TimeOne","https://www.timeonegroup.com/privacy-policies/");

        policyLinks.put("Tinkoff.ru","https://static.tinkoff.ru/documents/docs/processing-personal-data.pdf");

        policyLinks.put("TotalJobs Group Ltd","https://www.totaljobs.com/privacy-policy");

        policyLinks.put("Touch Ads","https://touchads.com/company-index.html#privacy-policy");

        policyLinks.put("Tradedoubler","http://www.tradedoubler.com/en/privacy-policy/");

        policyLinks.put("Trafmag","http://trafmag.com/policy#gdpr");

        // The dash in this key is a non-ASCII character, not an ASCII hyphen, so a lookup typed
        // with a plain hyphen would not find this entry.
        policyLinks.put("travel audience – An Amadeus Company","https://travelaudience.com/product-privacy-policy/");

        policyLinks.put("Treepodia","https://www.treepodia.com/En/docroot/Documents/Treepodia_Website_and_Platform_Privacy_Policy.pdf");

        policyLinks.put("Trend Research","https://trendfrage.de/?ID=135");

        policyLinks.put("TreSensa","http://tresensa.com/eu-privacy/index.html");

        policyLinks.put("Tribes Research","https://www.tribesresearch.co.uk/terms-conditions-cookie-and-privacy-policy/");

        policyLinks.put("TripleLift","https://triplelift.com/privacy/");

        policyLinks.put("TROVIT","https://corporate.trovit.com/politica-de-privacidad");

        policyLinks.put("TruEffect","https://trueffect.com/privacy-policy/");

        policyLinks.put("TrustArc","https://www.trustarc.com/privacy-policy/");

        policyLinks.put("Turbobytes","https://www.turbobytes.com/gdpr/");

        policyLinks.put("TVadSync","https://www.tvadsync.com/privacy-policy/");

        policyLinks.put("Twinpine","http://twinpinenetwork.com/privacy-policy/");

        policyLinks.put("twyn","http://www.twyn.com/datenschutz.html");

        policyLinks.put("Ubimo","http://www.ubimo.com/privacy/");

        policyLinks.put("ucfunnel","https://www.ucfunnel.com/privacy-policy");

        policyLinks.put("UDG","https://www.udg.de/wp-content/uploads/2018/04/privacy_policy_EN.pdf");

        // A long query string on a value is kept verbatim, including every parameter.
        policyLinks.put("Umeng Plus Beijing Technology Limited Company","https://dip.umeng.com/opt_out.html?spm=a211g2.181323.0.0.5c633604LjuRQc");

        policyLinks.put("Underdog Media","https://underdogmedia.com/privacy-policy/gdpr");

        policyLinks.put("Undertone","https://www.undertone.com/privacy/");

        policyLinks.put("UNICORN","https://uncn.jp/cup?lan=en");

        policyLinks.put("Unisport","https://www.unisport.dk/privacy/");

        policyLinks.put("Universo Online","http://www.dynad.net/");

        policyLinks.put("usemax (Emego GmbH)","http://www.usemax.de/?l=privacy");

        policyLinks.put("Ve Interactive","https://www.ve.com/privacy-policy");

        policyLinks.put("Vertoz","https://www.vertoz.com/gdpr");

        policyLinks.put("Vertriebswerk","https://eazy.de/agb");

        policyLinks.put("Verve","https://www.verve.com/privacy-policy/");

        policyLinks.put("Viant","https://viantinc.com/privacy-policy/");

        policyLinks.put("Vidazoo","http://www.vidazoo.com/privacy");

        policyLinks.put("Video Research Interactive","https://www.videoi.co.jp/privacy/");

        policyLinks.put("Videology","https://videologygroup.com/en/privacy-policy/");

        policyLinks.put("Viewbix","http://corp.viewbix.com/cookie-policy/");

        policyLinks.put("Vimeo","https://vimeo.com/cookie_policy");

        policyLinks.put("Virtual Minds","https://virtualminds.de/datenschutz/");

        policyLinks.put("VIVALU","http://www.vivalu.com/downloads/de_DE/VIVALU_Datenschutz_2018.pdf");

        policyLinks.put("Vodafone GmbH","https://www.vodafone.de/unternehmen/datenschutz-privatsphaere.html");

        policyLinks.put("VRTCAL","https://vrtcal.com/docs/Terms.pdf");

        policyLinks.put("Vserv","https://www.vserv.com/privacy-policy/");

        policyLinks.put("Vuble","http://vuble.tv/privacy");

        policyLinks.put("Vungle","https://vungle.com/gdpr-faq/");

        policyLinks.put("WAP.CO.UK","http://www.wap.co.uk/privacy.html");

        policyLinks.put("Wavenet","https://www.wavenet.com.tw/privacy/");

        policyLinks.put("Waystack","https://www.wayfair.com/customerservice/general_info.php#privacy");

        policyLinks.put("Weborama","https://weborama.com/e-privacy/");

        policyLinks.put("Whichit UK Ltd","https://www.getwhichit.com/dataprotection");

        policyLinks.put("White Ops","https://www.whiteops.com/privacy");

        policyLinks.put("Wider Planet","http://info.jp.widerplanet.com/policy/privacy?lang=en");

        policyLinks.put("Widespace","https://www.widespace.com/legal/privacy-policy-notice/");

        policyLinks.put("Wonderbly","https://wonderbly.com/pages/privacy-policy");

        policyLinks.put("X-Social","http://www.xsocialgroup.com/PrivacyPolicy.html");

        policyLinks.put("Yabbi","http://dsp.yabbi.me/#popup-privacy");

        policyLinks.put("Yandex","https://yandex.ru/legal/confidential/");

        policyLinks.put("YieldMo","https://www.yieldmo.com/privacy/");

        policyLinks.put("Yieldr","https://www.yieldr.com/privacy/");

        policyLinks.put("YOOSE","https://www.yoose.com/privacy-policy");

        policyLinks.put("YOptima","http://www.yoptima.com/privacy-policy");

        policyLinks.put("YouGov","https://yougov.co.uk/about/terms-combined/#/terms");

        policyLinks.put("Yusp","http://www.yusp.com/yusp-privacy-policy/");

        policyLinks.put("Zanox","https://www.awin.com/de/rechtliches/privacy-policy");

        policyLinks.put("Zebestof","http://www.zebestof.com/en/about-us-2/privacy-en/");

        policyLinks.put("Zentrick","http://www.zentrick.com/platform-privacy-policy");

        // A URL ending in a bare # keeps that character; the value is stored unchanged.
        policyLinks.put("ZMS","https://zms.zalando.com/#");

        policyLinks.put("Zucks","http://zucks.co.jp/en/privacy/");

        policyLinks.put("Zuuvi","http://zuuvi.com/en/privacy.php");

        policyLinks.put("ZypMedia","http://www.zypmedia.com/privacy-policy");

        // The last put supplies the final entry. Its key is written in a non-ASCII script, so the
        // same source-encoding condition applies.
        policyLinks.put("顶新","http://www.360.cn/privacy/v3/bpsxy.html");

    }

    /**
     * Common exit for both consent buttons. Each caller has already written CONSENT_STATUS, so
     * both values have been passed to AppPreferences before the main screen starts. The steps run
     * as toast, consent flag, start TabletMainActivity, then finish.
     */
    public void finishConsentActivity() {

        // The toast uses the application context, so it does not depend on this activity, which
        // finish below closes while the toast may still be showing.
        Toast.makeText(getApplicationContext(),"The choice may be changed in Settings.", Toast.LENGTH_SHORT).show();

        // Set to true whichever button was tapped. This flag records that the question was
        // answered, while CONSENT_STATUS records which answer was chosen.
        appPreferences.putBoolean(AppPreferences.KEY_PRIVACY_CONSENT,true);

        // The main screen is opened on every call, whatever lActivity holds. Only the back-button
        // path looks at that field.
        startActivity(new Intent(this,TabletMainActivity.class));

        // finish() removes this screen from the back stack, so pressing back from
        // TabletMainActivity does not return to the consent prompt.
        finish();
    }

}
