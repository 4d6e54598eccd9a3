/*
 * Drives a form in which the user picks one of two kinds, enters an email and, for the second
 * kind, fills in one of three contact options, then presses OK to send a pay request. The request
 * is built from the fragment arguments plus the form values. Text watchers and click handlers
 * write the form state into plain fields: email, taxCode, invoiceType, contactInfo, recipientName
 * and recipientAddress. The OK handler checks that state and hands it to showPaySuccessToast,
 * which copies it into payParams and sends it through requestManager. onViewCreated must create
 * the manager and the input filter before setupViews wires each part of the form in turn.
 */
package com.iqiyi.pay.paymethods;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.feeds.Pingback;
import com.iqiyi.feeds.PingbackManager;
import com.iqiyi.feeds.UserInfoHelper;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.PayError;
import com.iqiyi.feeds.PayTask;
import com.iqiyi.feeds.PayView;
import com.iqiyi.feeds.PayTaskManager;
import com.iqiyi.feeds.PayRequest;
import com.iqiyi.pay.vip.fragments.VipBaseFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.velreren.android.video.pay.R;

/**
 * Form state lives in instance fields, so personalKindSelected and companyNames bring back the
 * chosen kind and list order when setupViews runs again for a new view.
 */
public class ReceiptFragment extends VipBaseFragment implements PayView {

    /**
     * Created in onViewCreated and destroyed and nulled in onDestroy; onResume and
     * showPaySuccessToast dereference it, so both rely on onViewCreated having run first.
     */
    private PayTaskManager requestManager;
    /**
     * Null when the fragment had no arguments; OK then still passes validation, but no request
     * goes out.
     */
    private PayRequest payParams;
    /**
     * Both error labels are looked up through the activity, not the fragment view, and only the OK
     * handler changes their visibility.
     */
    TextView fapiaoErrorView;
    TextView emailErrorView;
    /**
     * Holds the address only while the field text is valid and at most 30 characters long;
     * otherwise it is empty.
     */
    private String email = "";
    /**
     * Set from the code paired with the first-row company name by setupCompanyNames and the row
     * clicks, and emptied whenever choose2 is clicked.
     */
    private String taxCode = "";

    /**
     * Empty, "0", "1" or "2"; setupContactFields turns empty or any other value into "0".
     */
    private String invoiceType = "";

    /**
     * Shared by all four contact watchers, so it holds whatever the last edited field produced;
     * for the name and address fields that is the user id, not the typed text.
     */
    private String contactInfo = "";

    private String recipientName = "";

    private String recipientAddress = "";

    /**
     * Built in onViewCreated before setupViews, because setupEmailField and setupContactFields
     * attach it only when it is non-null.
     */
    private InputFilter inputFilter;
    /**
     * Starts false, but setupEmailField sets it true, so an untouched email field blocks the OK
     * button.
     */
    private boolean emailInvalid = false;
    /**
     * True means the first kind; the value is kept across view re-creation so setupInvoiceKind can
     * redraw the last choice.
     */
    private boolean personalKindSelected = true;
    /**
     * Built once from four string resources and reordered in place by the row handlers, so the
     * chosen name stays first on later setup calls.
     */
    private List<String> companyNames = null;
    /**
     * Guards addTextChangedListener in setupContactFields, which runs again on every choose2
     * click; without it, each click would stack another watcher on every field.
     */
    private boolean contactWatchersAdded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.p_vip_zhifutong_fapiao_info, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment whose view was never created, so the manager was never
        // built.
        if (requestManager != null) {
            requestManager.destroy();
            requestManager = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // requestManager is assigned in onViewCreated, which comes before onResume in the normal
        // lifecycle; it is not re-created here.
        requestManager.resume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before setupViews wires the OK button, which sends through this manager.
        requestManager = PayTaskManager.create(1, payActivity, this);
        setTitleText(getString(R.string.p_fapiao3));
        fapiaoErrorView = (TextView) getActivity().findViewById(R.id.fapiao_error);
        emailErrorView = (TextView) getActivity().findViewById(R.id.email_error);
        // Rejects any input that contains whitespace or control characters
        inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The whole inserted chunk is tested, so pasting "ab cd" drops all five
                // characters, not only the space; returning null keeps the inserted text
                // unchanged.
                if (source.toString().contains("\n") || source.toString().contains("\007") ||
                        source.toString().contains("\b") || source.toString().contains("\t") ||
                        source.toString().contains("\013") || source.toString().contains("\f") ||
                        source.toString().contains("\r") || source.toString().contains("\0") ||
                        source.toString().contains(" ")) {
                    return "";
                }
                return null;
            }
        };

        // Bundle getString gives null for a missing key and getInt gives 0, so a partial bundle
        // still builds a request that carries those defaults.
        if (getArguments() != null) {
            payParams = new PayRequest();
            payParams.serviceCode = getArguments().getString("serviceCode");
            payParams.pid = getArguments().getString("pid");
            payParams.payType = getArguments().getString("payType");
            payParams.amount = getArguments().getInt("amount");
            payParams.aid = getArguments().getString("aid");
            payParams.fc = getArguments().getString("fc");
            payParams.fr = getArguments().getString("fr");
            payParams.peopleId = getArguments().getString("peopleId");
            payParams.enableCustomCheckout = getArguments().getString("enableCustomCheckout");
            payParams.couponCode = getArguments().getString("couponCode");
            payParams.fv = getArguments().getString("fv");
            payParams.payAutoRenew = getArguments().getString("payAutoRenew");
            payParams.cashierType = getArguments().getString("cashierType");
        } else {
            // Without arguments, showPaySuccessToast skips every send.
            payParams = null;
        }

        // A new view has new fields, which need their own watchers.
        contactWatchersAdded = false;
        // setupInvoiceKind runs before setupCompanyNames, so a taxCode emptied for the second kind
        // is set again from the first-row name.
        setupViews();
    }

    /**
     * Rotates the arrow about its centre: 0 degrees while the list is collapsed, 180 while it is
     * open. Before layout the width and height can be 0, which puts the pivot in the corner, but a
     * rotation of 0 looks the same either way.
     */
    private void rotateArrow(boolean up) {
        ImageView juanzen_open = (ImageView) (getActivity().findViewById(R.id.juanzen_open));
        juanzen_open.setPivotX(juanzen_open.getWidth() / 2.0F);
        juanzen_open.setPivotY(juanzen_open.getHeight() / 2.0F);
        juanzen_open.setRotation(up ? 0 : 180);
    }

    private void setupViews() {
        // Each step finds its views through the activity, so all of them need the layout inflated
        // in onCreateView.
        setupEmailField();
        setupInvoiceKind();
        setupCompanyNames();
        setupContactFields();
        setupOkButton();
        // Sent on every view set-up, including each re-creation of the view.
        Pingback qalPingback = PingbackManager.create();
        qalPingback.add("t", "22");
        qalPingback.add("rpage", "Mobile_Invoice");
        qalPingback.send();
    }

    private void setupEmailField() {
        // Starts invalid so that OK shows the email error until a valid address is typed.
        emailInvalid = true;
        final EditText emailEdit = (EditText) (getActivity().findViewById(R.id.email_edit));
        if (inputFilter != null) {
            emailEdit.setFilters(new InputFilter[]{inputFilter});
        }
        emailEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s; both hold the new text at this point. Example: a
                // valid address of 31 characters still leaves email empty and emailInvalid true.
                String text = emailEdit.getText().toString();
                if (text.length() <= 30 && isValidEmail(text)) {
                    email = text;
                    emailInvalid = false;
                } else {
                    email = "";
                    emailInvalid = true;
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void setupInvoiceKind() {
        // The two drawables swap between the buttons: p_fapiao_1 and the ff6b4e border go on the
        // chosen button, p_fapiao_2 and the e4e4e4 border on the other.
        final Drawable fapiao1 = getResources().getDrawable(R.drawable.p_fapiao_1);
        final Drawable fapiao2 = getResources().getDrawable(R.drawable.p_fapiao_2);
        final TextView choose1 = ((TextView) (getActivity().findViewById(R.id.choose_fapiao_1)));
        final TextView choose2 = ((TextView) (getActivity().findViewById(R.id.choose_fapiao_2)));
        final LinearLayout persional_fapiao = (LinearLayout) getActivity().findViewById(R.id.fapiao_kind1_line);
        final LinearLayout juanzen_fapiao = (LinearLayout) getActivity().findViewById(R.id.fapiao_kind2_line);

        // Redraws the kind remembered in personalKindSelected; the first kind clears the four
        // contact values and the second clears taxCode, as the click handlers below also do.
        if (personalKindSelected) {
            fapiao1.setBounds(0, 0, fapiao1.getMinimumWidth(), fapiao1.getMinimumHeight());
            fapiao2.setBounds(0, 0, fapiao2.getMinimumWidth(), fapiao2.getMinimumHeight());
            choose1.setCompoundDrawables(fapiao1, null, null, null);
            choose1.setBackgroundResource(R.drawable.p_draw_8dp_ff6b4e_stroke);
            choose2.setCompoundDrawables(fapiao2, null, null, null);
            choose2.setBackgroundResource(R.drawable.p_draw_8dp_e4e4e4_stroke);

            persional_fapiao.setVisibility(View.VISIBLE);
            juanzen_fapiao.setVisibility(View.GONE);
            invoiceType = "";
            contactInfo = "";
            recipientAddress = "";
            recipientName = "";
        } else {
            fapiao1.setBounds(0, 0, fapiao1.getMinimumWidth(), fapiao2.getMinimumHeight());
            fapiao2.setBounds(0, 0, fapiao2.getMinimumWidth(), fapiao1.getMinimumHeight());
            choose1.setCompoundDrawables(fapiao2, null, null, null);
            choose1.setBackgroundResource(R.drawable.p_draw_8dp_e4e4e4_stroke);
            choose2.setCompoundDrawables(fapiao1, null, null, null);
            choose2.setBackgroundResource(R.drawable.p_draw_8dp_ff6b4e_stroke);

            persional_fapiao.setVisibility(View.GONE);
            juanzen_fapiao.setVisibility(View.VISIBLE);
            taxCode = "";
        }

        choose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the contact values so that none chosen under the second kind reach the
                // request.
                invoiceType = "";
                contactInfo = "";
                recipientAddress = "";
                recipientName = "";
                choose1.setCompoundDrawables(fapiao1, null, null, null);
                choose2.setCompoundDrawables(fapiao2, null, null, null);
                choose1.setBackgroundResource(R.drawable.p_draw_8dp_ff6b4e_stroke);
                choose2.setBackgroundResource(R.drawable.p_draw_8dp_e4e4e4_stroke);

                persional_fapiao.setVisibility(View.VISIBLE);
                juanzen_fapiao.setVisibility(View.GONE);
                // Besides the highlight, this flag decides whether hasInvalidInput checks anything
                // at all.
                personalKindSelected = true;
                // Re-running setupCompanyNames collapses the list and restores taxCode from the
                // first-row name after choose2 emptied it; its click listeners are replaced, not
                // stacked.
                setupCompanyNames();
            }
        });
        choose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing taxCode keeps the first kind's code out of a second-kind request.
                taxCode = "";
                choose1.setCompoundDrawables(fapiao2, null, null, null);
                choose2.setCompoundDrawables(fapiao1, null, null, null);
                choose1.setBackgroundResource(R.drawable.p_draw_8dp_e4e4e4_stroke);
                choose2.setBackgroundResource(R.drawable.p_draw_8dp_ff6b4e_stroke);

                persional_fapiao.setVisibility(View.GONE);
                juanzen_fapiao.setVisibility(View.VISIBLE);
                personalKindSelected = false;
                // Re-runs setupContactFields so its views match invoiceType, which is still empty
                // after a choose1 click and so resets to "0".
                setupContactFields();
            }
        });
    }

    private void setupCompanyNames() {

        // Building the list only once keeps a reordered list across repeat calls and view
        // re-creation.
        if (companyNames == null) {
            companyNames = new ArrayList<>();
            String pName1 = getResources().getString(R.string.p_juanzen_com1);
            String pName2 = getResources().getString(R.string.p_juanzen_com2);
            String pName3 = getResources().getString(R.string.p_juanzen_com3);
            String pName4 = getResources().getString(R.string.p_juanzen_com4);
            companyNames.add(pName1);
            companyNames.add(pName2);
            companyNames.add(pName3);
            companyNames.add(pName4);
        }

        // Row 1 always shows the head of companyNames, and rows 2 to 4 show the rest in order.
        final TextView companyName1View = (TextView) getActivity().findViewById(R.id.juanzen_com1);
        final TextView companyName2View, companyName3View, companyName4View;
        companyName1View.setText(companyNames.get(0));
        // The tax code follows the name shown in the first row, using the pairs in the row click
        // handlers below.
        String firstName = companyNames.get(0);
        // Matching is by text against the four resources, so a first-row name equal to none of
        // them leaves taxCode as it was.
        if (firstName.equals(getResources().getString(R.string.p_juanzen_com1))) {
            taxCode = "9217";
        } else if (firstName.equals(getResources().getString(R.string.p_juanzen_com2))) {
            taxCode = "88432";
        } else if (firstName.equals(getResources().getString(R.string.p_juanzen_com3))) {
            taxCode = "86888";
        } else if (firstName.equals(getResources().getString(R.string.p_juanzen_com4))) {
            taxCode = "201314";
        }
        final ImageView arrow = (ImageView) getActivity().findViewById(R.id.juanzen_open);
        companyName2View = (TextView) getActivity().findViewById(R.id.juanzen_com2);
        companyName3View = (TextView) getActivity().findViewById(R.id.juanzen_com3);
        companyName4View = (TextView) getActivity().findViewById(R.id.juanzen_com4);
        companyName2View.setText(companyNames.get(1));
        companyName3View.setText(companyNames.get(2));
        companyName4View.setText(companyNames.get(3));

        final View div2 = getActivity().findViewById(R.id.div2);
        final View div3 = getActivity().findViewById(R.id.div3);
        final View div4 = getActivity().findViewById(R.id.div4);
        // The list always starts collapsed with the arrow at 0 degrees, even if it was open before
        // this call.
        companyName2View.setVisibility(View.GONE);
        companyName3View.setVisibility(View.GONE);
        companyName4View.setVisibility(View.GONE);
        div2.setVisibility(View.GONE);
        div3.setVisibility(View.GONE);
        div4.setVisibility(View.GONE);
        rotateArrow(true);
        // The arrow and the first row share the same toggle; the visibility of the second row is
        // the only record of whether the list is open.
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (companyName2View.getVisibility() == View.VISIBLE) {
                    companyName2View.setVisibility(View.GONE);
                    companyName3View.setVisibility(View.GONE);
                    companyName4View.setVisibility(View.GONE);
                    div2.setVisibility(View.GONE);
                    div3.setVisibility(View.GONE);
                    div4.setVisibility(View.GONE);
                    rotateArrow(true);
                } else {
                    companyName2View.setVisibility(View.VISIBLE);
                    companyName3View.setVisibility(View.VISIBLE);
                    companyName4View.setVisibility(View.VISIBLE);
                    div2.setVisibility(View.VISIBLE);
                    div3.setVisibility(View.VISIBLE);
                    div4.setVisibility(View.VISIBLE);
                    rotateArrow(false);
                }
            }
        });
        companyName1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (companyName2View.getVisibility() == View.VISIBLE) {
                    companyName2View.setVisibility(View.GONE);
                    companyName3View.setVisibility(View.GONE);
                    companyName4View.setVisibility(View.GONE);
                    div2.setVisibility(View.GONE);
                    div3.setVisibility(View.GONE);
                    div4.setVisibility(View.GONE);
                    rotateArrow(true);
                } else {
                    companyName2View.setVisibility(View.VISIBLE);
                    companyName3View.setVisibility(View.VISIBLE);
                    companyName4View.setVisibility(View.VISIBLE);
                    div2.setVisibility(View.VISIBLE);
                    div3.setVisibility(View.VISIBLE);
                    div4.setVisibility(View.VISIBLE);
                    rotateArrow(false);
                }
            }
        });
        companyName2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the chosen row to the front and shifts the rows above it down by one.
                // Example: with [A, B, C, D], clicking this second row gives [B, A, C, D], and
                // taxCode becomes the code paired with B.
                String temp = companyNames.get(1);
                companyNames.remove(1);
                companyNames.add(0, temp);
                companyName1View.setText(companyNames.get(0));
                companyName2View.setText(companyNames.get(1));
                companyName3View.setText(companyNames.get(2));
                companyName4View.setText(companyNames.get(3));
                if (temp.equals(getResources().getString(R.string.p_juanzen_com1))) {
                    taxCode = "9217";
                } else if (temp.equals(getResources().getString(R.string.p_juanzen_com2))) {
                    taxCode = "88432";
                } else if (temp.equals(getResources().getString(R.string.p_juanzen_com3))) {
                    taxCode = "86888";
                } else if (temp.equals(getResources().getString(R.string.p_juanzen_com4))) {
                    taxCode = "201314";
                }
                // Any choice collapses the list again.
                companyName2View.setVisibility(View.GONE);
                companyName3View.setVisibility(View.GONE);
                companyName4View.setVisibility(View.GONE);
                div2.setVisibility(View.GONE);
                div3.setVisibility(View.GONE);
                div4.setVisibility(View.GONE);
                rotateArrow(true);
            }
        });
        companyName3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same move from the third slot: [A, B, C, D] becomes [C, A, B, D].
                String temp = companyNames.get(2);
                companyNames.remove(2);
                companyNames.add(0, temp);
                companyName1View.setText(companyNames.get(0));
                companyName2View.setText(companyNames.get(1));
                companyName3View.setText(companyNames.get(2));
                companyName4View.setText(companyNames.get(3));
                if (temp.equals(getResources().getString(R.string.p_juanzen_com1))) {
                    taxCode = "9217";
                } else if (temp.equals(getResources().getString(R.string.p_juanzen_com2))) {
                    taxCode = "88432";
                } else if (temp.equals(getResources().getString(R.string.p_juanzen_com3))) {
                    taxCode = "86888";
                } else if (temp.equals(getResources().getString(R.string.p_juanzen_com4))) {
                    taxCode = "201314";
                }
                companyName2View.setVisibility(View.GONE);
                companyName3View.setVisibility(View.GONE);
                companyName4View.setVisibility(View.GONE);
                div2.setVisibility(View.GONE);
                div3.setVisibility(View.GONE);
                div4.setVisibility(View.GONE);
                rotateArrow(true);
            }
        });
        companyName4View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same move from the fourth slot: [A, B, C, D] becomes [D, A, B, C].
                String temp = companyNames.get(3);
                companyNames.remove(3);
                companyNames.add(0, temp);
                companyName1View.setText(companyNames.get(0));
                companyName2View.setText(companyNames.get(1));
                companyName3View.setText(companyNames.get(2));
                companyName4View.setText(companyNames.get(3));
                if (temp.equals(getResources().getString(R.string.p_juanzen_com1))) {
                    taxCode = "9217";
                } else if (temp.equals(getResources().getString(R.string.p_juanzen_com2))) {
                    taxCode = "88432";
                } else if (temp.equals(getResources().getString(R.string.p_juanzen_com3))) {
                    taxCode = "86888";
                } else if (temp.equals(getResources().getString(R.string.p_juanzen_com4))) {
                    taxCode = "201314";
                }
                companyName2View.setVisibility(View.GONE);
                companyName3View.setVisibility(View.GONE);
                companyName4View.setVisibility(View.GONE);
                div2.setVisibility(View.GONE);
                div3.setVisibility(View.GONE);
                div4.setVisibility(View.GONE);
                rotateArrow(true);
            }
        });
    }

    /**
     * Shows one of three contact options chosen by invoiceType: "0" shows item1Edit, "1" shows
     * item2Edit, and "2" shows the name and address lines. The item1 icon marks the chosen row and
     * item3 the others.
     */
    private void setupContactFields() {
        final TextView shouji = (TextView) (getActivity().findViewById(R.id.shouji_zaiju));
        final TextView ziranren = (TextView) (getActivity().findViewById(R.id.ziranren_zaiju));
        final TextView huiyuan = (TextView) (getActivity().findViewById(R.id.huiyuan_zaiju));
        final Drawable item1 = getResources().getDrawable(R.drawable.p_fapiao_1);
        item1.setBounds(0, 0, item1.getMinimumWidth(), item1.getMinimumHeight());
        final Drawable item3 = getResources().getDrawable(R.drawable.p_fapiao_3);
        item3.setBounds(0, 0, item3.getMinimumWidth(), item3.getMinimumHeight());
        final EditText item1Edit = (EditText) (getActivity().findViewById(R.id.shouji_zaiju_edit));
        final View div5 = getActivity().findViewById(R.id.div5);
        final EditText item2Edit = (EditText) (getActivity().findViewById(R.id.ziranren_zaiju_edit));
        final View div6 = getActivity().findViewById(R.id.div6);
        final EditText shoujianrenEdit = (EditText) (getActivity().findViewById(R.id.shoujianren_edit));
        final EditText dizhiEdit = (EditText) (getActivity().findViewById(R.id.dizhi_edit));
        final LinearLayout shoujianrenLine = (LinearLayout) getActivity().findViewById(R.id.shoujianren_line);
        final LinearLayout dizhiLine = (LinearLayout) getActivity().findViewById(R.id.dizhi_line);
        final View div7 = getActivity().findViewById(R.id.div7);
        final View div8 = getActivity().findViewById(R.id.div8);

        // Filters are set on every call; setFilters replaces the array, so filters do not stack
        // the way watchers would.
        if (inputFilter != null) {
            item1Edit.setFilters(new InputFilter[]{inputFilter});
            item2Edit.setFilters(new InputFilter[]{inputFilter});
            shoujianrenEdit.setFilters(new InputFilter[]{inputFilter});
            dizhiEdit.setFilters(new InputFilter[]{inputFilter});
        }

        // Restores the option from invoiceType; an empty or unknown value falls to the last
        // branch, which writes "0".
        if ("1".equals(invoiceType)) {
            item1Edit.setVisibility(View.GONE);
            div5.setVisibility(View.GONE);
            invoiceType = "1";
            item2Edit.setVisibility(View.VISIBLE);
            div6.setVisibility(View.VISIBLE);
            shoujianrenLine.setVisibility(View.GONE);
            dizhiLine.setVisibility(View.GONE);
            div7.setVisibility(View.GONE);
            div8.setVisibility(View.GONE);
            shouji.setCompoundDrawables(item3, null, null, null);
            ziranren.setCompoundDrawables(item1, null, null, null);
            huiyuan.setCompoundDrawables(item3, null, null, null);
        } else if ("2".equals(invoiceType)) {
            item1Edit.setVisibility(View.GONE);
            div5.setVisibility(View.GONE);
            invoiceType = "2";
            item2Edit.setVisibility(View.GONE);
            div6.setVisibility(View.GONE);
            shoujianrenLine.setVisibility(View.VISIBLE);
            dizhiLine.setVisibility(View.VISIBLE);
            div7.setVisibility(View.VISIBLE);
            div8.setVisibility(View.VISIBLE);
            shouji.setCompoundDrawables(item3, null, null, null);
            ziranren.setCompoundDrawables(item3, null, null, null);
            huiyuan.setCompoundDrawables(item1, null, null, null);
        } else {
            item1Edit.setVisibility(View.VISIBLE);
            div5.setVisibility(View.VISIBLE);
            invoiceType = "0";
            item2Edit.setVisibility(View.GONE);
            div6.setVisibility(View.GONE);
            shoujianrenLine.setVisibility(View.GONE);
            dizhiLine.setVisibility(View.GONE);
            div7.setVisibility(View.GONE);
            div8.setVisibility(View.GONE);
            shouji.setCompoundDrawables(item1, null, null, null);
            ziranren.setCompoundDrawables(item3, null, null, null);
            huiyuan.setCompoundDrawables(item3, null, null, null);
        }

        // Click listeners are rebuilt on every call; setOnClickListener replaces the previous
        // listener, so unlike the text watchers these need no guard.
        View.OnClickListener shoujiListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                invoiceType = "0";
                shouji.setCompoundDrawables(item1, null, null, null);
                item1Edit.setVisibility(View.VISIBLE);
                div5.setVisibility(View.VISIBLE);
                ziranren.setCompoundDrawables(item3, null, null, null);
                item2Edit.setVisibility(View.GONE);
                div6.setVisibility(View.GONE);
                huiyuan.setCompoundDrawables(item3, null, null, null);
                shoujianrenLine.setVisibility(View.GONE);
                dizhiLine.setVisibility(View.GONE);
                div7.setVisibility(View.GONE);
                div8.setVisibility(View.GONE);
            }
        };

        shouji.setOnClickListener(shoujiListener);

        // Accepts 5 to 20 characters. Example: after "1234", contactInfo is empty; typing a fifth
        // character makes it "12345".
        if (!contactWatchersAdded) item1Edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = item1Edit.getText().toString().length();
                if (length >= 5 && length <= 20) {
                    contactInfo = item1Edit.getText().toString();
                } else {
                    contactInfo = "";
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        View.OnClickListener ziranrenListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouji.setCompoundDrawables(item3, null, null, null);
                item1Edit.setVisibility(View.GONE);
                div5.setVisibility(View.GONE);
                invoiceType = "1";
                ziranren.setCompoundDrawables(item1, null, null, null);
                item2Edit.setVisibility(View.VISIBLE);
                div6.setVisibility(View.VISIBLE);
                huiyuan.setCompoundDrawables(item3, null, null, null);
                shoujianrenLine.setVisibility(View.GONE);
                dizhiLine.setVisibility(View.GONE);
                div7.setVisibility(View.GONE);
                div8.setVisibility(View.GONE);
            }
        };

        ziranren.setOnClickListener(ziranrenListener);

        // The same rule, with a ceiling of 30 characters.
        if (!contactWatchersAdded) item2Edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = item2Edit.getText().toString().length();
                if (length >= 5 && length <= 30) {
                    contactInfo = item2Edit.getText().toString();
                } else {
                    contactInfo = "";
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        View.OnClickListener huiyuanListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouji.setCompoundDrawables(item3, null, null, null);
                item1Edit.setVisibility(View.GONE);
                div5.setVisibility(View.GONE);
                ziranren.setCompoundDrawables(item3, null, null, null);
                item2Edit.setVisibility(View.GONE);
                div6.setVisibility(View.GONE);
                invoiceType = "2";
                huiyuan.setCompoundDrawables(item1, null, null, null);
                shoujianrenLine.setVisibility(View.VISIBLE);
                dizhiLine.setVisibility(View.VISIBLE);
                div7.setVisibility(View.VISIBLE);
                div8.setVisibility(View.VISIBLE);
            }
        };

        huiyuan.setOnClickListener(huiyuanListener);

        // Any length up to 50, including empty, sets contactInfo to the user id and stores the
        // name; only hasInvalidInput later requires the name to be non-empty.
        if (!contactWatchersAdded) shoujianrenEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (shoujianrenEdit.getText().toString().length() <= 50) {
                    contactInfo = UserInfoHelper.getUserId();
                    recipientName = shoujianrenEdit.getText().toString();
                } else {
                    contactInfo = "";
                    recipientName = "";
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Works like the name watcher but fills recipientAddress; both overwrite contactInfo with
        // the user id.
        if (!contactWatchersAdded) dizhiEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (dizhiEdit.getText().toString().length() <= 50) {
                    contactInfo = UserInfoHelper.getUserId();
                    recipientAddress = dizhiEdit.getText().toString();
                } else {
                    contactInfo = "";
                    recipientAddress = "";
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Set last so that a re-run on the same view adds no second watcher; onViewCreated resets
        // it for a new view.
        contactWatchersAdded = true;
    }

    /**
     * Reads the visible fields directly instead of the values the watchers stored. The first kind
     * always passes, and so does any invoiceType other than "0", "1" or "2".
     */
    private boolean hasInvalidInput() {
        if (personalKindSelected) {
            return false;
        } else {
            if ("0".equals(invoiceType)) {
                final EditText shoujiEdit = (EditText) (getActivity().findViewById(R.id.shouji_zaiju_edit));
                // Uses 5 to 20 characters, the same range as the item1Edit watcher.
                if (shoujiEdit.getText().toString().length() >= 5 && shoujiEdit.getText().toString().length() <= 20) {
                    return false;
                } else {
                    return true;
                }
            } else if ("1".equals(invoiceType)) {
                final EditText ziranRenEdit = (EditText) (getActivity().findViewById(R.id.ziranren_zaiju_edit));
                if (ziranRenEdit.getText().toString().length() >= 5 && ziranRenEdit.getText().toString().length() <= 30) {
                    return false;
                } else {
                    return true;
                }
            } else if ("2".equals(invoiceType)) {
                final EditText shoujianrenEdit = (EditText) (getActivity().findViewById(R.id.shoujianren_edit));
                final EditText dizhiEdit = (EditText) (getActivity().findViewById(R.id.dizhi_edit));
                // Name and address each need 1 to 50 characters. Example: name "Li" with an empty
                // address returns true, so the kind error shows.
                if (shoujianrenEdit.getText().toString().length() <= 50 && shoujianrenEdit.getText().toString().length() > 0 &&
                        dizhiEdit.getText().toString().length() <= 50 && dizhiEdit.getText().toString().length() > 0) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }

        }
    }

    private void setupOkButton() {
        TextView ok = (TextView) getActivity().findViewById(R.id.ok_button);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The kind check and the request run only once the email is valid; a label shown
                // by an earlier click stays visible until a later branch hides it.
                if (emailInvalid) {
                    emailErrorView.setVisibility(View.VISIBLE);
                } else {
                    emailErrorView.setVisibility(View.GONE);
                    if (hasInvalidInput()) {
                        fapiaoErrorView.setVisibility(View.VISIBLE);
                    } else {
                        fapiaoErrorView.setVisibility(View.GONE);
                        // Sends the request, then the pingback; the pingback goes out even when
                        // payParams is null and no request is sent.
                        showPaySuccessToast();
                        Pingback qalPingback = PingbackManager.create();
                        qalPingback.add("t", "20");
                        qalPingback.add("rpage", "Mobile_Invoice");
                        qalPingback.add("block", "Mobile_Invoice");
                        qalPingback.add("rseat", "Invoice_OK");
                        qalPingback.send();
                    }
                }
            }
        });
    }

    @Override
    public boolean consumeBackPress() {
        // Claiming every back press sends it to onBackPressConsumed, which calls goBack.
        return true;
    }

    @Override
    public void onBackPressConsumed() {
        super.onBackPressConsumed();
        goBack();
    }

    public boolean isValidEmail(String email) {
        Pattern pattern = Pattern
                .compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Sends nothing when the fragment had no arguments, since payParams is then null. Empty
     * contact, name or address values clear those request fields.
     */
    public void showPaySuccessToast() {
        // Any exception, including one from URL encoding, is logged instead of propagating; fields
        // already set on payParams before the failure stay set.
        try {
            if (payParams != null) {
                payParams.email = email;
                payParams.taxCode = taxCode;
                if (!CommonUtils.isEmpty(contactInfo)) {
                    // Non-empty values are URL-encoded as UTF-8, so "a&b" becomes "a%26b"; email
                    // and taxCode go in unencoded.
                    payParams.contactInfo = URLEncoder.encode(contactInfo, "utf-8");
                } else {
                    payParams.contactInfo = null;
                }
                if (!CommonUtils.isEmpty(recipientName)) {
                    payParams.recipientName = URLEncoder.encode(recipientName, "utf-8");
                } else {
                    payParams.recipientName = null;
                }
                if (!CommonUtils.isEmpty(recipientAddress)) {
                    payParams.recipientAddress = URLEncoder.encode(recipientAddress, "utf-8");
                } else {
                    payParams.recipientAddress = null;
                }
                // invoiceFlag is always "N", and invoiceType goes in as the current string, which
                // may still be empty for the first kind.
                payParams.invoiceFlag = "N";
                payParams.invoiceType = invoiceType;
                // The same manager is reset and reused for every send triggered by OK.
                PayTaskManager.reset(requestManager);
                // Errors go to handlePayError, and the second success argument goes to
                // onPayResultEvent.
                requestManager.sendRequest(payParams.payType, payParams, new PayTask.PayCallback() {
                    @Override
                    public void onError(Object o, PayError payError) {
                        handlePayError(payError);
                    }

                    @Override
                    public void onSuccess(Object o, Object o1) {
                        onPayResultEvent(o1);
                    }
                });
            }

        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    @Override
    public void showLoading(int reqCode) {
        // reqCode is ignored, so every request shows the same default dialog.
        showDefaultLoadingDialog();
    }

    @Override
    public void finishPage() {
        // Finishes only while isActivityAvailable reports true.
        if (isActivityAvailable()) {
            payActivity.finish();
        }
    }
}
