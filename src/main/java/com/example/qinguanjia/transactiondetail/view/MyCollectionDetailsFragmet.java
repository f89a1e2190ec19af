/*
 * Runs a tab strip of four list screens that share one container, R.id.fragment_list, inside this
 * fragment's child fragment manager. A tab click calls setTabSelection, which restyles the strip,
 * hides every list created so far, then adds the chosen list on first use or shows it again, all
 * in one transaction. Lists are created only when needed and then kept, so switching tabs
 * preserves each list's content. The field index records the visible tab so moveToTop and
 * clerMessagerNumber forward only to that list. The filter button opens Filtrate_Activity and is
 * visible only on tab 0.
 */
package com.example.qinguanjia.transactiondetail.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.qinguanjia.R;
import com.example.qinguanjia.base.view.BaseFragment;
import com.example.qinguanjia.certificate.view.fragment.CertificateListFragment;
import com.example.qinguanjia.lib.utils.AppUtils;
import com.example.qinguanjia.lib.utils.TitleManagerFragment;

public class MyCollectionDetailsFragmet extends BaseFragment {

    /**
     * The four tab labels and the filter button are filled in and wired to onClick by
     * MyCollectionDetailsFragmet_ViewBinding, which also sets them back to null on unbind.
     */
    @BindView(R.id.receivables)
    TextView receivables;
    @BindView(R.id.certificate)
    TextView certificate;
    @BindView(R.id.storedValue)
    TextView storedValue;
    /**
     * Filter button: setTabSelection makes it visible for tab 0 and gone for tabs 1 to 3.
     */
    @BindView(R.id.filtrate_onclick)
    TextView filtrate_onclick;
    @BindView(R.id.kouBeiVoucher)
    TextView kouBeiVoucher;
    //交易明细
    private TransactionDetailFragment transactionDetailFragment;
    /**
     * Each list field stays null until its tab is first selected or initView finds a restored
     * copy; hideFragments and setTabSelection read null as "not yet added to the container".
     */
    private StoreValueList_Fragment storeValueList_Fragment;
    private CertificateListFragment certificateListFragment;
    private KouBeiListFragment mKouBeiListFragment;

    /**
     * Child manager assigned in initView; setTabSelection dereferences it, so no tab can be
     * selected before initView has run.
     */
    private FragmentManager fragmentManager;
    /**
     * Current tab: 0 transaction details, 1 stored value, 2 certificates, 3 KouBei vouchers;
     * moveToTop and clerMessagerNumber branch on it.
     */
    private int index = 0;

    /**
     * Reads no arguments or saved state; all setup happens in initView.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        TitleManagerFragment.showDefaultNoTitle(getActivity(), mRootView,R.color.titleBackgroundColor);
        // The scan below must run before setTabSelection, otherwise a restored list would look
        // missing and a second copy would be added into the same container.
        fragmentManager = getChildFragmentManager();
        // Lists restored by the child manager after recreation are reused instead of added again.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof TransactionDetailFragment) {
                transactionDetailFragment = (TransactionDetailFragment) fragment;
            } else if (fragment instanceof StoreValueList_Fragment) {
                storeValueList_Fragment = (StoreValueList_Fragment) fragment;
            } else if (fragment instanceof CertificateListFragment) {
                certificateListFragment = (CertificateListFragment) fragment;
            } else if (fragment instanceof KouBeiListFragment) {
                mKouBeiListFragment = (KouBeiListFragment) fragment;
            }
        }
        // Always opens on tab 0, even after recreation; any restored list for another tab is
        // hidden by hideFragments in the same transaction.
        setTabSelection(0);
    }

    /**
     * The four tab views map to indexes 0 to 3; the filter view starts Filtrate_Activity and
     * leaves the selected tab unchanged.
     */
    @OnClick({R.id.receivables, R.id.storedValue, R.id.certificate, R.id.kouBeiVoucher, R.id.filtrate_onclick})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.receivables:
                setTabSelection(0);
                break;
            case R.id.storedValue:
                setTabSelection(1);
                break;
            case R.id.certificate:
                setTabSelection(2);
                break;
            case R.id.kouBeiVoucher:
                setTabSelection(3);
                break;
            case R.id.filtrate_onclick:
                Intent intent = new Intent(getActivity(), Filtrate_Activity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Hide and add or show go into one transaction, so only the chosen list is visible after
     * commit. Example: selecting 0, then 2, then 0 adds TransactionDetailFragment, then hides it
     * and adds CertificateListFragment, then hides the certificate list and shows the existing
     * transaction list with its earlier content. An index outside 0 to 3 leaves every list hidden,
     * every tab unselected and the filter button as it was.
     */
    private void setTabSelection(int index) {
        this.index = index;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        clickSelection(index);
        hideFragments(transaction);
        switch (index) {
            case 0://收款单
                // New lists are added without a tag; after recreation initView finds them again
                // only by their class.
                if (transactionDetailFragment == null) {
                    transactionDetailFragment = new TransactionDetailFragment();
                    transaction.add(R.id.fragment_list, transactionDetailFragment);
                } else {
                    transaction.show(transactionDetailFragment);
                }
                filtrate_onclick.setVisibility(View.VISIBLE);
                break;
            case 1://储值单
                if (storeValueList_Fragment == null) {
                    storeValueList_Fragment = new StoreValueList_Fragment();
                    transaction.add(R.id.fragment_list, storeValueList_Fragment);
                } else {
                    transaction.show(storeValueList_Fragment);
                }
                filtrate_onclick.setVisibility(View.GONE);
                break;
            case 2://核销单
                if (certificateListFragment == null) {
                    certificateListFragment = new CertificateListFragment();
                    transaction.add(R.id.fragment_list, certificateListFragment);
                } else {
                    transaction.show(certificateListFragment);
                }
                filtrate_onclick.setVisibility(View.GONE);
                break;
            case 3://口碑券
                if (mKouBeiListFragment == null) {
                    mKouBeiListFragment = new KouBeiListFragment();
                    transaction.add(R.id.fragment_list, mKouBeiListFragment);
                } else {
                    transaction.show(mKouBeiListFragment);
                }
                filtrate_onclick.setVisibility(View.GONE);
                break;
        }
        // commit() applies the changes later on the main thread rather than immediately, and
        // throws if the host's state has already been saved.
        transaction.commit();
    }

    /**
     * First paints all four tabs as unselected (white text on the title colour), then inverts the
     * chosen one to title-colour text on white. The two outer tabs use rounded left and right
     * outline drawables, the two middle ones plain colours. Any other index leaves every tab
     * unselected.
     */
    private void clickSelection(int index) {
        receivables.setTextColor(getResources().getColor(R.color.white));
        receivables.setBackgroundResource(R.drawable.left_r_biankuang);
        storedValue.setTextColor(getResources().getColor(R.color.white));
        storedValue.setBackgroundResource(R.drawable.right_r_biankuang);
        certificate.setTextColor(getResources().getColor(R.color.white));
        certificate.setBackgroundColor(getResources().getColor(R.color.titleBackgroundColor));
        kouBeiVoucher.setTextColor(getResources().getColor(R.color.white));
        kouBeiVoucher.setBackgroundColor(getResources().getColor(R.color.titleBackgroundColor));
        // getDimension returns pixels as a float and the cast drops the fraction, e.g. 10.5
        // becomes 10.
        int p10 = (int) getResources().getDimension(R.dimen.x10);
        int p30 = (int) getResources().getDimension(R.dimen.x30);
        // Padding is set after the backgrounds are swapped, since a background drawable can carry
        // its own padding and all four tabs should keep the same insets.
        receivables.setPadding(p30, p10, p30, p10);
        storedValue.setPadding(p30, p10, p30, p10);
        certificate.setPadding(p30, p10, p30, p10);
        kouBeiVoucher.setPadding(p30, p10, p30, p10);
        switch (index) {
            case 0:
                receivables.setTextColor(getResources().getColor(R.color.titleBackgroundColor));
                receivables.setBackgroundResource(R.drawable.left_r_biankuangwhit);
                receivables.setPadding(p30, p10, p30, p10);
                break;
            case 1:
                storedValue.setTextColor(getResources().getColor(R.color.titleBackgroundColor));
                storedValue.setBackgroundResource(R.drawable.right_r_biankuangwhit);
                storedValue.setPadding(p30, p10, p30, p10);
                break;
            case 2:
                certificate.setTextColor(getResources().getColor(R.color.titleBackgroundColor));
                certificate.setBackgroundColor(getResources().getColor(R.color.white));
                certificate.setPadding(p30, p10, p30, p10);
                break;
            case 3:
                kouBeiVoucher.setTextColor(getResources().getColor(R.color.titleBackgroundColor));
                kouBeiVoucher.setBackgroundColor(getResources().getColor(R.color.white));
                kouBeiVoucher.setPadding(p30, p10, p30, p10);
                break;
        }

    }

    /**
     * Only lists that already exist are hidden; a null list has never been added, so there is
     * nothing to hide.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (transactionDetailFragment != null) {
            transaction.hide(transactionDetailFragment);
        }
        if (storeValueList_Fragment != null) {
            transaction.hide(storeValueList_Fragment);
        }
        if (certificateListFragment != null) {
            transaction.hide(certificateListFragment);
        }
        if (mKouBeiListFragment != null) {
            transaction.hide(mKouBeiListFragment);
        }
    }

    /**
     * Forwards to the visible list only on tabs 0 and 1; on tabs 2 and 3 the call does nothing,
     * and a list not yet created is skipped.
     */
    public void moveToTop() {
        switch (index) {
            case 0:
                if (transactionDetailFragment != null) {
                    transactionDetailFragment.moveToTop();
                }
                break;
            case 1:
                if (storeValueList_Fragment != null) {
                    storeValueList_Fragment.moveToTop();
                }
                break;
        }
    }

    /**
     * 自动刷新
     */
    public void clerMessagerNumber() {
        // Refreshes the transaction list only when tab 0 is showing and
        // AppUtils.getMessageNumber() is neither null nor empty; in every other case nothing
        // happens, and the message number is not changed here.
        if (index == 0 && !TextUtils.isEmpty(AppUtils.getMessageNumber())) {
            if (transactionDetailFragment != null) {
                transactionDetailFragment.autoRefresh();
            }
        }
    }

    @Override
    protected int setLayoutResouceId() {
        // This layout must contain the four tab ids, filtrate_onclick and the fragment_list
        // container used by setTabSelection.
        return R.layout.fragmen_mycollectiondetails;
    }
}
