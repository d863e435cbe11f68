/*
 * Builds the home dashboard, which shows balance and commission figures, a scrolling news line
 * filled in from the session's user-data map, two links that start other activities, and a grid of
 * product tiles that each pass a fixed menu code to a MenuNavigator. onViewCreated wires up every
 * view and records each tile in menuItems. refreshUserData and onResume later reread the session
 * and hide the tiles whose level list matches the user's level. Two view models scoped to the
 * activity drive the rest. A menu code posted to HomeViewModel is forwarded once and then cleared,
 * and a true refresh flag on BalanceViewModel triggers a reread and is then reset. A false loading
 * state is turned back to true after three seconds.
 */
package app.dashboard;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.quasarix.otoreport.R;
import com.quasarix.otoreport.TiketDepositActivity;
import com.quasarix.otoreport.TukarKomisiActivity;
import com.quasarix.otoreport.library.MenuItem2;
import com.quasarix.otoreport.library.StringUtil;
import com.quasarix.otoreport.library.UserSession;
import com.quasarix.otoreport.library.setting;

import java.util.ArrayList;
import java.util.HashMap;

public class DashboardFragment extends Fragment implements View.OnClickListener {
    /**
     * Read from the arguments bundle in onCreate under the key "home".
     */
    private int homeType;
    /**
     * Scoped to the host activity, so the menu code and loading state it holds are shared with
     * anything else that gets HomeViewModel from the same activity.
     */
    private HomeViewModel viewModel;
    /**
     * Also scoped to the activity. Its refresh flag is the signal that the session figures have
     * changed and the tiles must be filtered again.
     */
    private BalanceViewModel balanceViewModel;
    /**
     * Created in onViewCreated. onDestroy empties its message queue.
     */
    private Handler mainHandler;


    /**
     * Non-null from the moment a delayed notifyLoaded post is made until a true loading state
     * clears it. updateLoadingState uses this to avoid posting a second timer.
     */
    private Handler delayHandler;

    /**
     * A raw map from UserSession. Every value is read through toString, and each key is checked
     * for null first, so any key may be absent.
     */
    HashMap userData;
    setting settings;
    UserSession userSession;
    /**
     * screenWidth is the usable window width in pixels, halved on devices that fail
     * hasEnoughMemory. itemWidth is half of that value.
     */
    int screenWidth,itemWidth;
    /**
     * Set to true in onViewCreated, onResume and the true loading branch, and set to false in
     * onPause, onStop, onDestroy and the false loading branch.
     */
    boolean resumed = false;
    /**
     * The level last read from the "level" key. It is kept across rereads when that key is
     * missing, and it stays null until a level has been seen.
     */
    private String userLevel;
    /**
     * One entry per product tile, added in the order the tiles are set up in onViewCreated. The
     * level filter walks this list.
     */
    private ArrayList<MenuItem2> menuItems;
    /**
     * Receives every tile's menu code and any code posted through HomeViewModel.
     */
    MenuNavigator productHelper;

    private TextView saldoView;
    private TextView komisiView;
    private TextView flashNewsView;


    /**
     * Forwards a code that arrives through HomeViewModel. A null code or an empty string is
     * ignored, so the empty string works as the "nothing pending" value.
     */
    private void openMenuCode(String code) {
        if(code != null) {
            if (code.equals("")) {
                return;
            }
            // The code is cleared in the view model before it is dispatched, so the stored value
            // no longer holds it. When the observer fires again, or a new view's observer
            // attaches, it sees "" and returns early instead of opening the same menu twice.
            viewModel.setMenuCode("");
            productHelper.handleMenuCode(code);
        }
    }


    /**
     * Runs from the delayed post in updateLoadingState. Setting the loading state to true feeds
     * back through the observer registered in onViewCreated, and that path clears delayHandler.
     */
    private void notifyLoaded()
    {
        viewModel.setLoadingState(true);

    }

    private void updateLoadingState(Boolean isLoading)
    {
        // A false value starts a three-second timer. When the timer fires, notifyLoaded sets the
        // state to true, the observer calls back here with true, and that call cancels and drops
        // the handler. For example, false at 0 ms leads to a true at about 3000 ms.
        if(isLoading)
        {
            resumed = true;
            // A true state that arrives before the timer fires cancels the pending notifyLoaded,
            // so the state is not set to true a second time later on.
            if(delayHandler !=null)
            {
                delayHandler.removeCallbacksAndMessages(null);
                delayHandler = null;

            }
        }
        else
        {
            resumed = false;
            // delayHandler is not cleared when the post fires; only the true branch above clears
            // it.
            if(delayHandler == null) {
                delayHandler = new Handler(Looper.getMainLooper());
                delayHandler.postDelayed(() -> notifyLoaded(), 3000);
            }
        }
    }

    /**
     * The "home" key must match the one read back with getInt in onCreate.
     */
    public static DashboardFragment newInstance(int home)
    {
        DashboardFragment fragment = new DashboardFragment();

        Bundle args = new Bundle();
        args.putInt("home", home);
        // Arguments set here survive the fragment being recreated. requireArguments in onCreate
        // throws if they were never set, so the fragment must be made through this factory.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeType = requireArguments().getInt("home");
        // For example, with a 1080-pixel window, a device with a memory class of 256 MB gives
        // itemWidth 540. A device with a memory class of 96 MB, or a low-RAM device, first halves
        // the width to 540, so itemWidth becomes 270.
        screenWidth = getScreenWidth(getActivity());
        if(!hasEnoughMemory())
        {
            screenWidth = screenWidth / 2;
        }
        itemWidth = screenWidth / 2;

        // userData is whatever UserSession returns, and that may be null.
        userSession = UserSession.getInstance(getActivity());
        userData = userSession.getUserData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);

        // The session is read again here and once more in onViewCreated, so each step uses the map
        // as it is at that moment.
        userSession = UserSession.getInstance(getActivity());
        userData = userSession.getUserData();

        return root;
    }


    /**
     * Required by View.OnClickListener but intentionally empty. Every tile and link gets its own
     * listener in onViewCreated.
     */
    @Override
    public void onClick(View v)
    {

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A new settings object is made for each view that is created.
        settings = new setting(getActivity());
        resumed = true;
        // requireActivity throws if the fragment is not attached. Passing the activity rather than
        // the fragment gives the activity-wide view model instance.
        viewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        mainHandler = new Handler(Looper.getMainLooper());

        // The navigator receives the map reference last read in onCreateView. Reassigning userData
        // on the next lines does not change what the navigator was given.
        productHelper = new MenuNavigator(getActivity(), userData);
        // A fresh list for every view, so tiles from an earlier view that has since been destroyed
        // are not filtered any more.
        menuItems = new ArrayList<>();

        userSession = UserSession.getInstance(getActivity());
        userData = userSession.getUserData();
        saldoView =  view.findViewById (R.id.saldo);
        // Balance and level are shown only when an "idmem" entry exists, each only when its own
        // entry exists too. Otherwise the views keep their layout text and userLevel is left
        // unchanged.
        if(userData != null && userData.get("idmem") != null)
        {
            if(userData.get("saldo") != null)
                saldoView.setText(userData.get("saldo").toString());
            if(userData.get("level") != null)
                userLevel = userData.get("level").toString();
        }


        komisiView =  view.findViewById (R.id.komisi);
        // Repeats the same "idmem" guard for the commission figure. The level line reads the same
        // key as the block above, so running it twice gives the same userLevel.
        if(userData != null && userData.get("idmem") != null)
        {
            if(userData.get("komisi") != null)
                komisiView.setText(userData.get("komisi").toString());
            if(userData.get("level") != null)
                userLevel = userData.get("level").toString();
        }

        balanceViewModel  = new ViewModelProvider(requireActivity()).get(BalanceViewModel.class);
        // Each refresh value is handled by refreshUserData, which resets the flag to false after a
        // true. The observer is bound to the view's lifecycle, so it stops along with the view.
        balanceViewModel.getRefreshState().observe(getViewLifecycleOwner(), value -> refreshUserData(value));


        LinearLayout linearTukarKomisi = view.findViewById(R.id.layTukarKomisi);
        // Opens the commission exchange screen with a plain explicit intent that carries no
        // extras.
        linearTukarKomisi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TukarKomisiActivity.class);
                startActivity(intent);
            }
        });


        LinearLayout linearTiketDeposit = view.findViewById(R.id.layTiketDeposit);
        // Opens the deposit ticket screen, also with no extras.
        linearTiketDeposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TiketDepositActivity.class);
                startActivity(intent);
            }
        });


        // Every tile follows this pattern. Glide loads a drawable resource decoded at 144 by 144
        // pixels into the tile's image, the enclosing layout gets the click handler, and a
        // MenuItem2 records the layout so the level filter can hide the whole tile.
        Glide.with(getActivity()).load(R.drawable.img_200016).override(144,144).into((ImageView) view.findViewById(R.id.iconOTOSLOT));
        LinearLayout iconOTOSLOT =   view.findViewById(R.id.layOTOSLOT);
        iconOTOSLOT.setOnClickListener(v -> openProduct350076(v));
        menuItems.add(new MenuItem2("350076","",iconOTOSLOT));


        Glide.with(getActivity()).load(R.drawable.img_200015).override(144,144).into((ImageView) view.findViewById(R.id.iconS148));
        LinearLayout iconS148 =   view.findViewById(R.id.layS148);
        iconS148.setOnClickListener(v -> openProduct62452(v));
        menuItems.add(new MenuItem2("62452","",iconS148));


        Glide.with(getActivity()).load(R.drawable.img_200038).override(144,144).into((ImageView) view.findViewById(R.id.iconTERUS212));
        LinearLayout iconTERUS212 =   view.findViewById(R.id.layTERUS212);
        iconTERUS212.setOnClickListener(v -> openProduct432287(v));
        menuItems.add(new MenuItem2("432287","",iconTERUS212));


        Glide.with(getActivity()).load(R.drawable.img_200001).override(144,144).into((ImageView) view.findViewById(R.id.iconMEGAWIN));
        LinearLayout iconMEGAWIN =   view.findViewById(R.id.layMEGAWIN);
        iconMEGAWIN.setOnClickListener(v -> openProduct4021(v));
        menuItems.add(new MenuItem2("4021","",iconMEGAWIN));


        Glide.with(getActivity()).load(R.drawable.img_200002).override(144,144).into((ImageView) view.findViewById(R.id.iconTOP228));
        LinearLayout iconTOP228 =   view.findViewById(R.id.layTOP228);
        iconTOP228.setOnClickListener(v -> openProduct4023(v));
        menuItems.add(new MenuItem2("4023","",iconTOP228));


        Glide.with(getActivity()).load(R.drawable.img_200039).override(144,144).into((ImageView) view.findViewById(R.id.iconSOGEL));
        LinearLayout iconSOGEL =   view.findViewById(R.id.laySOGEL);
        iconSOGEL.setOnClickListener(v -> openProduct4554(v));
        menuItems.add(new MenuItem2("4554","",iconSOGEL));


        Glide.with(getActivity()).load(R.drawable.img_200040).override(144,144).into((ImageView) view.findViewById(R.id.iconCAPSA));
        LinearLayout iconCAPSA =   view.findViewById(R.id.layCAPSA);
        iconCAPSA.setOnClickListener(v -> openProduct4515(v));
        menuItems.add(new MenuItem2("4515","",iconCAPSA));


        Glide.with(getActivity()).load(R.drawable.img_200003).override(144,144).into((ImageView) view.findViewById(R.id.iconMAIN4D));
        LinearLayout iconMAIN4D =   view.findViewById(R.id.layMAIN4D);
        iconMAIN4D.setOnClickListener(v -> openProduct344098(v));
        menuItems.add(new MenuItem2("344098","",iconMAIN4D));


        Glide.with(getActivity()).load(R.drawable.img_200027).override(144,144).into((ImageView) view.findViewById(R.id.iconCPP));
        LinearLayout iconCPP =   view.findViewById(R.id.layCPP);
        iconCPP.setOnClickListener(v -> openProduct424896(v));
        menuItems.add(new MenuItem2("424896","",iconCPP));


        Glide.with(getActivity()).load(R.drawable.img_200035).override(144,144).into((ImageView) view.findViewById(R.id.iconAPAJA128));
        LinearLayout iconAPAJA128 =   view.findViewById(R.id.layAPAJA128);
        iconAPAJA128.setOnClickListener(v -> openProduct424907(v));
        menuItems.add(new MenuItem2("424907","",iconAPAJA128));


        Glide.with(getActivity()).load(R.drawable.img_200036).override(144,144).into((ImageView) view.findViewById(R.id.iconBANDAR45));
        LinearLayout iconBANDAR45 =   view.findViewById(R.id.layBANDAR45);
        iconBANDAR45.setOnClickListener(v -> openProduct424909(v));
        menuItems.add(new MenuItem2("424909","",iconBANDAR45));


        Glide.with(getActivity()).load(R.drawable.img_200030).override(144,144).into((ImageView) view.findViewById(R.id.iconSULTAN88));
        LinearLayout iconSULTAN88 =   view.findViewById(R.id.laySULTAN88);
        iconSULTAN88.setOnClickListener(v -> openProduct424899(v));
        menuItems.add(new MenuItem2("424899","",iconSULTAN88));


        Glide.with(getActivity()).load(R.drawable.img_200028).override(144,144).into((ImageView) view.findViewById(R.id.iconGACOR48));
        LinearLayout iconGACOR48 =   view.findViewById(R.id.layGACOR48);
        iconGACOR48.setOnClickListener(v -> openProduct424897(v));
        menuItems.add(new MenuItem2("424897","",iconGACOR48));


        Glide.with(getActivity()).load(R.drawable.img_200029).override(144,144).into((ImageView) view.findViewById(R.id.iconMACAN38));
        LinearLayout iconMACAN38 =   view.findViewById(R.id.layMACAN38);
        iconMACAN38.setOnClickListener(v -> openProduct424898(v));
        menuItems.add(new MenuItem2("424898","",iconMACAN38));


        Glide.with(getActivity()).load(R.drawable.img_200037).override(144,144).into((ImageView) view.findViewById(R.id.iconTUNAS99));
        LinearLayout iconTUNAS99 =   view.findViewById(R.id.layTUNAS99);
        iconTUNAS99.setOnClickListener(v -> openProduct424910(v));
        menuItems.add(new MenuItem2("424910","",iconTUNAS99));


        Glide.with(getActivity()).load(R.drawable.img_200031).override(144,144).into((ImageView) view.findViewById(R.id.iconMYSTERE));
        LinearLayout iconMYSTERE =   view.findViewById(R.id.layMYSTERE);
        iconMYSTERE.setOnClickListener(v -> openProduct424901(v));
        menuItems.add(new MenuItem2("424901","",iconMYSTERE));


        Glide.with(getActivity()).load(R.drawable.img_200041).override(144,144).into((ImageView) view.findViewById(R.id.iconBUDDY18));
        LinearLayout iconBUDDY18 =   view.findViewById(R.id.layBUDDY18);
        iconBUDDY18.setOnClickListener(v -> openProduct424903(v));
        menuItems.add(new MenuItem2("424903","",iconBUDDY18));


        Glide.with(getActivity()).load(R.drawable.img_200034).override(144,144).into((ImageView) view.findViewById(R.id.iconMACANPL));
        LinearLayout iconMACANPL =   view.findViewById(R.id.layMACANPL);
        iconMACANPL.setOnClickListener(v -> openProduct424905(v));
        menuItems.add(new MenuItem2("424905","",iconMACANPL));


        Glide.with(getActivity()).load(R.drawable.img_200042).override(144,144).into((ImageView) view.findViewById(R.id.iconDiamond18));
        LinearLayout iconDiamond18 =   view.findViewById(R.id.layDiamond18);
        iconDiamond18.setOnClickListener(v -> openProduct424906(v));
        menuItems.add(new MenuItem2("424906","",iconDiamond18));


        Glide.with(getActivity()).load(R.drawable.img_200046).override(144,144).into((ImageView) view.findViewById(R.id.iconBBC169));
        LinearLayout iconBBC169 =   view.findViewById(R.id.layBBC169);
        iconBBC169.setOnClickListener(v -> openProduct427408(v));
        menuItems.add(new MenuItem2("427408","",iconBBC169));


        Glide.with(getActivity()).load(R.drawable.img_200045).override(144,144).into((ImageView) view.findViewById(R.id.iconGALAXY348));
        LinearLayout iconGALAXY348 =   view.findViewById(R.id.layGALAXY348);
        iconGALAXY348.setOnClickListener(v -> openProduct424912(v));
        menuItems.add(new MenuItem2("424912","",iconGALAXY348));


        Glide.with(getActivity()).load(R.drawable.img_200006).override(144,144).into((ImageView) view.findViewById(R.id.iconMFIBET));
        // The image and the clickable layout are looked up by separate ids that need not share a
        // name. Only the layout is clicked, stored and hidden.
        LinearLayout iconSGB383 =   view.findViewById(R.id.laySGB383);
        iconSGB383.setOnClickListener(v -> openProduct316743(v));
        menuItems.add(new MenuItem2("316743","",iconSGB383));


        Glide.with(getActivity()).load(R.drawable.img_200007).override(144,144).into((ImageView) view.findViewById(R.id.iconCMD368));
        LinearLayout iconCMD368 =   view.findViewById(R.id.layCMD368);
        iconCMD368.setOnClickListener(v -> openProduct316744(v));
        menuItems.add(new MenuItem2("316744","",iconCMD368));


        Glide.with(getActivity()).load(R.drawable.img_200008).override(144,144).into((ImageView) view.findViewById(R.id.iconIBCBET));
        LinearLayout iconWOW567 =   view.findViewById(R.id.layWOW567);
        iconWOW567.setOnClickListener(v -> openProduct316745(v));
        menuItems.add(new MenuItem2("316745","",iconWOW567));


        Glide.with(getActivity()).load(R.drawable.img_200009).override(144,144).into((ImageView) view.findViewById(R.id.iconONEXBET));
        LinearLayout iconOBB78 =   view.findViewById(R.id.layOBB78);
        iconOBB78.setOnClickListener(v -> openProduct316746(v));
        menuItems.add(new MenuItem2("316746","",iconOBB78));


        Glide.with(getActivity()).load(R.drawable.img_200017).override(144,144).into((ImageView) view.findViewById(R.id.iconNYX327));
        LinearLayout iconNYX327 =   view.findViewById(R.id.layNYX327);
        iconNYX327.setOnClickListener(v -> openProduct317302(v));
        menuItems.add(new MenuItem2("317302","",iconNYX327));


        Glide.with(getActivity()).load(R.drawable.img_200018).override(144,144).into((ImageView) view.findViewById(R.id.iconNYX777));
        LinearLayout iconNYX777 =   view.findViewById(R.id.layNYX777);
        iconNYX777.setOnClickListener(v -> openProduct317303(v));
        menuItems.add(new MenuItem2("317303","",iconNYX777));


        Glide.with(getActivity()).load(R.drawable.img_200019).override(144,144).into((ImageView) view.findViewById(R.id.iconVXBET));
        // As with the other tiles, the layout id chosen here decides which tile is hidden by the
        // level filter, whatever image is loaded above it.
        LinearLayout iconVINGATE627 =  view.findViewById(R.id.layVINGATE627);
        iconVINGATE627.setOnClickListener(v -> openProduct355077(v));
        menuItems.add(new MenuItem2("355077","",iconVINGATE627));


        Glide.with(getActivity()).load(R.drawable.img_200020).override(144,144).into((ImageView) view.findViewById(R.id.icon12CASINO));
        LinearLayout iconZODIAK968 =   view.findViewById(R.id.layZODIAK968);
        iconZODIAK968.setOnClickListener(v -> openProduct317325(v));
        menuItems.add(new MenuItem2("317325","",iconZODIAK968));


        Glide.with(getActivity()).load(R.drawable.img_200032).override(144,144).into((ImageView) view.findViewById(R.id.iconDIAMONDLEAGUE));
        LinearLayout iconDIAMONDLEAGUE =   view.findViewById(R.id.layDIAMONDLEAGUE);
        iconDIAMONDLEAGUE.setOnClickListener(v -> openProduct424890(v));
        menuItems.add(new MenuItem2("424890","",iconDIAMONDLEAGUE));


        Glide.with(getActivity()).load(R.drawable.img_200021).override(144,144).into((ImageView) view.findViewById(R.id.icon12BET));
        LinearLayout icon12BET =   view.findViewById(R.id.lay12BET);
        icon12BET.setOnClickListener(v -> openProduct4026(v));
        menuItems.add(new MenuItem2("4026","",icon12BET));


        Glide.with(getActivity()).load(R.drawable.img_200026).override(144,144).into((ImageView) view.findViewById(R.id.icon33BET));
        LinearLayout icon33BET =   view.findViewById(R.id.lay33BET);
        icon33BET.setOnClickListener(v -> openProduct4025(v));
        menuItems.add(new MenuItem2("4025","",icon33BET));


        Glide.with(getActivity()).load(R.drawable.img_200022).override(144,144).into((ImageView) view.findViewById(R.id.icon13BET));
        LinearLayout icon13BET =   view.findViewById(R.id.lay13BET);
        icon13BET.setOnClickListener(v -> openProduct4022(v));
        menuItems.add(new MenuItem2("4022","",icon13BET));


        Glide.with(getActivity()).load(R.drawable.img_200023).override(144,144).into((ImageView) view.findViewById(R.id.iconRPGBET));
        LinearLayout iconRPGBET =   view.findViewById(R.id.layRPGBET);
        iconRPGBET.setOnClickListener(v -> openProduct4024(v));
        menuItems.add(new MenuItem2("4024","",iconRPGBET));


        Glide.with(getActivity()).load(R.drawable.img_200047).override(144,144).into((ImageView) view.findViewById(R.id.iconS168));
        LinearLayout iconS168 =   view.findViewById(R.id.layS168);
        iconS168.setOnClickListener(v -> openProduct4513(v));
        menuItems.add(new MenuItem2("4513","",iconS168));


        Glide.with(getActivity()).load(R.drawable.img_200048).override(144,144).into((ImageView) view.findViewById(R.id.iconCQ9));
        LinearLayout iconCQ9 =   view.findViewById(R.id.layCQ9);
        iconCQ9.setOnClickListener(v -> openProduct4516(v));
        menuItems.add(new MenuItem2("4516","",iconCQ9));


        Glide.with(getActivity()).load(R.drawable.img_200033).override(144,144).into((ImageView) view.findViewById(R.id.iconPRAGMATIC));
        LinearLayout iconPRAGMATIC =   view.findViewById(R.id.layPRAGMATIC);
        iconPRAGMATIC.setOnClickListener(v -> openProduct424883(v));
        menuItems.add(new MenuItem2("424883","",iconPRAGMATIC));


        Glide.with(getActivity()).load(R.drawable.img_200044).override(144,144).into((ImageView) view.findViewById(R.id.iconMICROGAMING));
        LinearLayout iconMICROGAMING =   view.findViewById(R.id.layMICROGAMING);
        iconMICROGAMING.setOnClickListener(v -> openProduct424884(v));
        menuItems.add(new MenuItem2("424884","",iconMICROGAMING));


        Glide.with(getActivity()).load(R.drawable.img_200043).override(144,144).into((ImageView) view.findViewById(R.id.iconPLAYTECH));
        LinearLayout iconPLAYTECH =   view.findViewById(R.id.layPLAYTECH);
        iconPLAYTECH.setOnClickListener(v -> openProduct424885(v));
        menuItems.add(new MenuItem2("424885","",iconPLAYTECH));


        Glide.with(getActivity()).load(R.drawable.img_200004).override(144,144).into((ImageView) view.findViewById(R.id.iconIBC));
        LinearLayout iconIBC =   view.findViewById(R.id.layIBC);
        iconIBC.setOnClickListener(v -> openProduct424886(v));
        menuItems.add(new MenuItem2("424886","",iconIBC));


        Glide.with(getActivity()).load(R.drawable.img_200005).override(144,144).into((ImageView) view.findViewById(R.id.iconBTI));
        LinearLayout iconBTI =   view.findViewById(R.id.layBTI);
        iconBTI.setOnClickListener(v -> openProduct424887(v));
        menuItems.add(new MenuItem2("424887","",iconBTI));


        Glide.with(getActivity()).load(R.drawable.img_200025).override(144,144).into((ImageView) view.findViewById(R.id.iconALLBET));
        LinearLayout iconALLBET =   view.findViewById(R.id.layALLBET);
        iconALLBET.setOnClickListener(v -> openProduct424888(v));
        menuItems.add(new MenuItem2("424888","",iconALLBET));


        // This is the last tile, so it is the last entry in menuItems and the last one visited by
        // the filter loops.
        Glide.with(getActivity()).load(R.drawable.img_200010).override(144,144).into((ImageView) view.findViewById(R.id.iconTOGEL));
        LinearLayout iconTOGEL =   view.findViewById(R.id.layTOGEL);
        iconTOGEL.setOnClickListener(v -> openProduct432288(v));
        menuItems.add(new MenuItem2("432288","",iconTOGEL));


        // The flash-news template is filled from the session map. A placeholder whose key is
        // missing stays in the text as written. The same substitution is repeated in onResume, so the
        // two must stay in step.
        flashNewsView = view.findViewById(R.id.flashNewsView);

        // The session is read again just before the news text is built, so the text reflects the
        // latest map.
        userSession = UserSession.getInstance(getActivity());
        userData = userSession.getUserData();
        if(userData != null && userData.get("flashnews") != null)
        {
            // String.replace swaps every occurrence of a placeholder. For example, "Hi [nama],
            // balance [saldo]" with saldo 5000 and no "nama" key becomes "Hi [nama], balance
            // 5000".
            String txt = userData.get("flashnews").toString();
            if(userData.get("idmem") != null) {
                txt = txt.replace("[idmember]", userData.get("idmem").toString());
            }
            if(userData.get("saldo") != null) {
                txt = txt.replace("[saldo]", userData.get("saldo").toString());
            }
            if(userData.get("komisi") != null) {
                txt = txt.replace("[komisi]", userData.get("komisi").toString());
            }
            if(userData.get("poin") != null) {
                txt = txt.replace("[poin]", userData.get("poin").toString());
            }
            if(userData.get("nama") != null) {
                txt = txt.replace("[nama]", userData.get("nama").toString());
            }
            flashNewsView.setText(txt);
            // Selecting the view is what lets a TextView that uses marquee ellipsizing scroll its
            // text.
            flashNewsView.setSelected(true);
            if(userData.get("level") != null)
                userLevel = userData.get("level").toString();

        }
        // Registered after productHelper exists, because openMenuCode sends codes to it.
        viewModel.getMenuCode().observe(getViewLifecycleOwner(), value -> openMenuCode(value));
        // A false state starts the three-second timer in updateLoadingState, and a true state
        // cancels it.
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), value->updateLoadingState(value));

    }
    /**
     * Each openProduct method forwards one fixed menu code. The code must match the one given to
     * the MenuItem2 for the same tile in onViewCreated; otherwise the click and the level filter refer to
     * different entries.
     */
    private void openProduct350076(View v)
    {
        productHelper.handleMenuCode("350076");
    }
    private void openProduct62452(View v)
    {
        productHelper.handleMenuCode("62452");
    }
    private void openProduct432287(View v)
    {
        productHelper.handleMenuCode("432287");
    }
    private void openProduct4023(View v)
    {
        productHelper.handleMenuCode("4023");
    }
    private void openProduct4554(View v)
    {
        productHelper.handleMenuCode("4554");
    }
    private void openProduct4515(View v)
    {
        productHelper.handleMenuCode("4515");
    }
    private void openProduct344098(View v)
    {
        productHelper.handleMenuCode("344098");
    }
    private void openProduct424896(View v)
    {
        productHelper.handleMenuCode("424896");
    }
    private void openProduct424907(View v)
    {
        productHelper.handleMenuCode("424907");
    }
    private void openProduct424909(View v)
    {
        productHelper.handleMenuCode("424909");
    }
    private void openProduct424899(View v)
    {
        productHelper.handleMenuCode("424899");
    }
    private void openProduct424897(View v)
    {
        productHelper.handleMenuCode("424897");
    }
    private void openProduct424898(View v)
    {
        productHelper.handleMenuCode("424898");
    }
    private void openProduct424910(View v)
    {
        productHelper.handleMenuCode("424910");
    }
    private void openProduct424901(View v)
    {
        productHelper.handleMenuCode("424901");
    }
    private void openProduct424903(View v)
    {
        productHelper.handleMenuCode("424903");
    }
    private void openProduct424905(View v)
    {
        productHelper.handleMenuCode("424905");
    }
    private void openProduct424906(View v)
    {
        productHelper.handleMenuCode("424906");
    }
    private void openProduct427408(View v)
    {
        productHelper.handleMenuCode("427408");
    }
    private void openProduct424912(View v)
    {
        productHelper.handleMenuCode("424912");
    }
    private void openProduct316743(View v)
    {
        productHelper.handleMenuCode("316743");
    }
    private void openProduct316744(View v)
    {
        productHelper.handleMenuCode("316744");
    }
    private void openProduct316745(View v)
    {
        productHelper.handleMenuCode("316745");
    }
    private void openProduct316746(View v)
    {
        productHelper.handleMenuCode("316746");
    }
    private void openProduct317302(View v)
    {
        productHelper.handleMenuCode("317302");
    }
    private void openProduct317303(View v)
    {
        productHelper.handleMenuCode("317303");
    }
    private void openProduct355077(View v)
    {
        productHelper.handleMenuCode("355077");
    }
    private void openProduct317325(View v)
    {
        productHelper.handleMenuCode("317325");
    }
    private void openProduct424890(View v)
    {
        productHelper.handleMenuCode("424890");
    }
    private void openProduct4026(View v)
    {
        productHelper.handleMenuCode("4026");
    }
    private void openProduct4025(View v)
    {
        productHelper.handleMenuCode("4025");
    }
    private void openProduct4022(View v)
    {
        productHelper.handleMenuCode("4022");
    }
    private void openProduct4024(View v)
    {
        productHelper.handleMenuCode("4024");
    }
    private void openProduct4513(View v)
    {
        productHelper.handleMenuCode("4513");
    }
    private void openProduct4516(View v)
    {
        productHelper.handleMenuCode("4516");
    }
    private void openProduct424883(View v)
    {
        productHelper.handleMenuCode("424883");
    }
    private void openProduct424884(View v)
    {
        productHelper.handleMenuCode("424884");
    }
    private void openProduct424885(View v)
    {
        productHelper.handleMenuCode("424885");
    }
    private void openProduct4021(View v)
    {
        productHelper.handleMenuCode("4021");
    }
    private void openProduct424886(View v)
    {
        productHelper.handleMenuCode("424886");
    }
    private void openProduct424887(View v)
    {
        productHelper.handleMenuCode("424887");
    }
    private void openProduct424888(View v)
    {
        productHelper.handleMenuCode("424888");
    }
    private void openProduct432288(View v)
    {
        productHelper.handleMenuCode("432288");
    }

    private void refreshUserData(Boolean refresh)
    {
        // The reset call below notifies the observer again with false, and that call skips the
        // whole block.
        if(refresh) {
            userSession = UserSession.getInstance(getActivity());
            userData = userSession.getUserData();
            // userLevel is refreshed only on this saldo branch. If saldo or level is missing, the
            // previous level remains in use for the filter below.
            if (userData != null && userData.get("saldo") != null) {
                // The balance view is set only when "saldo" exists. Commission is handled on its
                // own below and does not depend on it.
                saldoView.setText(userData.get("saldo").toString());
                if (userData.get("level") != null)
                    userLevel = userData.get("level").toString();
            }
            if (userData != null && userData.get("komisi") != null) {
                komisiView.setText(userData.get("komisi").toString());
            }
            // Resetting the flag means an observer attached later does not repeat a refresh that
            // has already been handled.
            balanceViewModel.setRefreshState(false);

            for(int i = 0 ;i< menuItems.size();i++)
            {
                MenuItem2 item = menuItems.get(i);
                // The user's level is wrapped in pipes before the search. For example, level 3
                // looks for "|3|", so in a pipe-separated list such as "|1|13|" the bare digit
                // inside "13" is not what is sought. If no level has been read yet, the text
                // searched for is "|null|".
                boolean shouldHide = StringUtil.contains(item.getLevels(), "|" + userLevel + "|");
                View currentLayout=  item.getView();
                // Each tile is set both ways on every pass, so a tile hidden under one level
                // reappears when the level changes.
                if (shouldHide) {
                    currentLayout.setVisibility(View.GONE);  // Set layout as invisible and take up no space
                } else {
                    currentLayout.setVisibility(View.VISIBLE); // Set layout as visible and take up space
                }
            }
        }
    }


    public static int getScreenWidth(Activity activity) {
        int screenWidth = 0;
        // Android 11 and later use the current window bounds minus the left and right system-bar
        // insets. The insets are counted even when the bars are hidden. For example, bounds 2400
        // wide with a 126-pixel bar on the right give 2274.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowMetrics metrics = activity.getWindowManager().getCurrentWindowMetrics();
            final Insets insets = metrics.getWindowInsets().getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            screenWidth = metrics.getBounds().width() - insets.left - insets.right;
        } else {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            // Older versions report the default display's width in pixels and make no inset
            // adjustment.
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
        }
        return screenWidth;
    }

    boolean hasEnoughMemory()
    {

        // Needs an attached activity, because it reaches the system service through getActivity.
        ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        boolean isLowRamDevice = activityManager.isLowRamDevice();
        int classMemory = activityManager.getMemoryClass();

        // A device that reports itself as low-RAM fails at once. Otherwise the per-app memory
        // class, in megabytes, must be at least 128. For example, 128 passes and 96 fails.
        if(isLowRamDevice)
        {
            return false;
        }else if(classMemory >=128)
        {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground rereads the session and redraws the news line, the figures
        // and the tile filter.
        resumed = true;

        userSession = UserSession.getInstance(getActivity());
        userData = userSession.getUserData();
        // The flash-news block is skipped when the map or the "flashnews" entry is null. Unlike
        // onViewCreated, the balance and commission updates below do not depend on "idmem".
        if(userData != null && userData.get("flashnews") != null)
        {
            String txt = userData.get("flashnews").toString();
            if(userData.get("idmem") != null) {
                txt = txt.replace("[idmember]", userData.get("idmem").toString());
            }
            if(userData.get("saldo") != null) {
                txt = txt.replace("[saldo]", userData.get("saldo").toString());
            }
            if(userData.get("komisi") != null) {
                txt = txt.replace("[komisi]", userData.get("komisi").toString());
            }
            if(userData.get("poin") != null) {
                txt = txt.replace("[poin]", userData.get("poin").toString());
            }
            if(userData.get("nama") != null) {
                txt = txt.replace("[nama]", userData.get("nama").toString());
            }
            flashNewsView.setText(txt);
            flashNewsView.setSelected(true);
            if(userData.get("level") != null)
                userLevel = userData.get("level").toString();

        }

        // Balance and commission are each updated as soon as their own key exists, with no "idmem"
        // check.
        if(userData != null && userData.get("saldo") != null)
        {
            saldoView.setText(userData.get("saldo").toString());
        }
        if(userData != null && userData.get("komisi") != null)
        {
            komisiView.setText(userData.get("komisi").toString());
        }

        // Without a "level" key, both userLevel and the tile visibility are left as they were.
        if(userData != null && userData.get("level") != null)
        {
            userLevel = userData.get("level").toString();
            // The same filter as in refreshUserData, with the level just read, so both paths hide
            // the same tiles for the same level.
            for(int i = 0 ;i< menuItems.size();i++)
            {
                MenuItem2 item = menuItems.get(i);
                boolean shouldHide = StringUtil.contains(item.getLevels(), "|" + userLevel + "|");
                View currentLayout=  item.getView();
                if (shouldHide) {
                    currentLayout.setVisibility(View.GONE);  // Set layout as invisible and take up no space
                } else {
                    currentLayout.setVisibility(View.VISIBLE); // Set layout as visible and take up space
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // onPause has already cleared the flag by the time onStop runs, so this keeps it false.
        resumed = false;

    }


    @Override
    public void onPause() {
        super.onPause();

        // Cleared here first when the fragment leaves the foreground. onResume sets it back to
        // true.
        resumed = false;

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        resumed = false;

        // Only messages posted through this Handler instance are removed. Posts made through
        // delayHandler belong to a separate Handler object.
        mainHandler.removeCallbacksAndMessages(null);

    }

}
