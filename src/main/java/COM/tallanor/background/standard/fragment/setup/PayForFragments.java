package com.tallanor.background.standard.fragment.setup;

import com.tallanor.background.standard.fragmentv2.paymanager.PayInfoFragment;

/**
 * The payment tab of the setup pages (admin only): the payment settings page.
 */
public class PayForFragments extends PayInfoFragment {
}
