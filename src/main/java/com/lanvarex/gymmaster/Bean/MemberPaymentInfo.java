package com.lanvarex.gymmaster.Bean;

/**
 * A member's payment as fee_payment.php sends it: the same keys as FeePaymentItem.
 */
public class MemberPaymentInfo extends FeePaymentItem{
}
