/*
 * Robolectric tests of the fee screens, reached through the real sign-in and home menu: the
 * payment list, a payment's detail, its invoice and the pay form. The helpers chain list, first
 * row, detail, then invoice or pay form, each step running the main looper until the next fragment
 * or its loaded adapter appears. Tests sign in as john, whose first payment is partly paid with
 * 150 due, or as mary, who pays into hers. They check amounts across detail, invoice and payment
 * history, answers arriving after leaving a screen, a missing method list and refused amounts.
 */
package com.lanvarex.gymmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvarex.gymmaster.Fragments.fees_payment_fragment;
import com.lanvarex.gymmaster.Fragments.invoice_fragment;
import com.lanvarex.gymmaster.Fragments.pay_fee_fragment;
import com.lanvarex.gymmaster.Util.AppController;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class FeesTest extends GymTest {

    /** Signs in, opens the fee list and the detail of its first payment (the newest). */
    private static View openFirstPayment(HomeActivity home) {
        // Amounts are prefixed with the currency, so reading them before the settings answer would
        // give texts without "USD".
        waitFor(() -> "USD".equals(AppController.CURRENCY));
        ListView list = open(home, R.id.menu_fee_payments).getView().findViewById(R.id.list_fees_payment);
        // The adapter is set only once the list answer arrives, so a null adapter means still
        // loading.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The row is built fresh by row(), and clicking its click_view is what opens the payment
        // detail.
        row(list.getAdapter(), 0).findViewById(R.id.click_view).performClick();
        waitFor(() -> current(home) instanceof fees_payment_fragment);
        return current(home).getView();
    }

    private static View openInvoice(HomeActivity home, View detail) {
        detail.findViewById(R.id.btn_view_invoice).performClick();
        // The invoice fragment appears before its answer fills it, so the wait also requires the
        // due amount text to carry the currency.
        waitFor(() -> current(home) instanceof invoice_fragment && current(home).getView() != null
                && current(home).getView().findViewById(R.id.in_due_amount) != null
                && text(current(home).getView(), R.id.in_due_amount).startsWith("USD"));
        return current(home).getView();
    }

    @Test
    public void feeListShowsTheMembersPaymentsAndOpensOne() {
        HomeActivity home = signIn("john", "john123");
        waitFor(() -> "USD".equals(AppController.CURRENCY));
        ListView list = open(home, R.id.menu_fee_payments).getView().findViewById(R.id.list_fees_payment);
        // Exactly two payments are expected for john, newest first.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = row(list.getAdapter(), 0);
        assertEquals("Quarterly", text(first, R.id.term));
        assertEquals("USD 250", text(first, R.id.fee_amount));
        // Paid 100 plus due 150 gives the listed amount of 250, as the detail below confirms.
        assertEquals("USD 150", text(first, R.id.fee_dueamount));
        assertEquals("Partially Paid", text(first, R.id.fp_payment_status));

        View detail = openFirstPayment(home);
        assertEquals("Quarterly", text(detail, R.id.fp_title));
        assertEquals("John Smith", text(detail, R.id.fp_name));
        assertEquals("USD 100", text(detail, R.id.fp_paid_amount));
        assertEquals("USD 150", text(detail, R.id.fp_due_amount));
        assertEquals("2024-05-01", text(detail, R.id.fp_start_date));
    }

    /** Opens the pay form from the detail's Pay button, with the server's methods loaded. */
    private static View openPayForm(HomeActivity home) {
        openFirstPayment(home).findViewById(R.id.btn_pay_amount).performClick();
        waitFor(() -> current(home) instanceof pay_fee_fragment);
        View form = current(home).getView();
        Spinner methods = form.findViewById(R.id.spinner);
        // Waits for all three methods, so the selection of index 1 and the method check in later
        // tests find them loaded.
        waitFor(() -> methods.getAdapter() != null && methods.getAdapter().getCount() == 3);
        return form;
    }

    private static void pay(View form, String amount) {
        ((EditText) form.findViewById(R.id.txtAmount)).setText(amount);
        form.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void aPaymentIsRecordedAndShownInTheListAndTheInvoice() {
        HomeActivity home = signIn("mary", "mary123");
        View form = openPayForm(home);
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(1);
        pay(form, "300");
        // The second tap must record nothing, shown by the paid amount staying 300 rather than
        // 600.
        form.findViewById(R.id.btn_submit).performClick(); // a quick second tap pays nothing more
        waitForToast("amount paid");

        View detail = openFirstPayment(home);
        assertEquals("USD 300", text(detail, R.id.fp_paid_amount));
        // Paid 300 and due 600 add up to 900, the payment's full amount as the test expects it.
        assertEquals("USD 600", text(detail, R.id.fp_due_amount));
        assertEquals("Partially Paid", text(detail, R.id.fp_payment_status));

        View invoice = openInvoice(home, detail);
        assertEquals("USD 300", text(invoice, R.id.in_pay_made));
        assertEquals("USD 600", text(invoice, R.id.in_due_amount));
        RecyclerView history = invoice.findViewById(R.id.payment__history);
        assertEquals(1, history.getAdapter().getItemCount());
        // The holder is created and bound by hand so the line can be read without the list being
        // laid out.
        RecyclerView.ViewHolder line = history.getAdapter().createViewHolder(history, 0);
        history.getAdapter().bindViewHolder(line, 0);
        assertEquals("USD 300", text(line.itemView, R.id.ph_amount));
        assertEquals("Cheque", text(line.itemView, R.id.ph_method));
    }

    @Test
    public void invoiceShowsDatesAmountsPartiesAndPayments() {
        HomeActivity home = signIn("john", "john123");
        View invoice = openInvoice(home, openFirstPayment(home));
        assertEquals("2024-05-01", text(invoice, R.id.in_date));
        assertEquals("2024-05-15", text(invoice, R.id.in_due_date));
        assertEquals("Partially Paid", text(invoice, R.id.in_status));
        assertEquals("USD 250", text(invoice, R.id.in_amount));
        assertEquals("Quarterly", text(invoice, R.id.ms_type));
        assertEquals("USD 100", text(invoice, R.id.in_pay_made));
        // Only the first line of each address block is checked; what follows the newline may vary.
        assertTrue(text(invoice, R.id.in_payment_to).startsWith("Iron Peak Fitness\n"));
        assertTrue(text(invoice, R.id.in_bill_to).startsWith("John Smith\n"));
        assertEquals(1, ((RecyclerView) invoice.findViewById(R.id.payment__history)).getAdapter().getItemCount());
    }

    @Test
    public void answersArrivingAfterLeavingAreStillShown() {
        HomeActivity home = signIn("mary", "mary123");
        pay(openPayForm(home), "300");
        // Leaves before the payment answer arrives; the toast must still appear and the payment
        // still be recorded.
        leave(home);
        waitForToast("amount paid");
        View detail = openFirstPayment(home);
        assertEquals("USD 300", text(detail, R.id.fp_paid_amount));

        // Empties the backend's payment list by reflection, so the invoice request that follows is
        // answered with "Unknown invoice".
        ReflectionHelpers.<List<?>>getField(TestApp.backend, "payments").clear(); // gone from the server meanwhile
        detail.findViewById(R.id.btn_view_invoice).performClick();
        leave(home);
        waitForToast("Unknown invoice");
    }

    @Test
    public void payingBeforeTheMethodsArriveSendsNothing() {
        HomeActivity home = signIn("john", "john123");
        View detail = openFirstPayment(home);
        // Registered before the Pay click, so the method request the form queues is cancelled and
        // the spinner stays empty.
        holdBack("payment_method.php"); // the method list is late
        detail.findViewById(R.id.btn_pay_amount).performClick();
        waitFor(() -> current(home) instanceof pay_fee_fragment);
        pay(current(home).getView(), "50");
        waitForToast("Select a payment method");
        // Paid stays at 100, proving the refused tap sent no payment.
        assertEquals("USD 100", text(openFirstPayment(home), R.id.fp_paid_amount));
    }

    @Test
    public void emptyNonNumericAndTooLargeAmountsAreRefused() {
        HomeActivity home = signIn("john", "john123");
        View form = openPayForm(home);
        pay(form, "");
        waitForToast("Enter a valid amount");
        // 1000 is above the 150 due on john's first payment, so it is refused before sending.
        pay(form, "1000");
        waitForToast("Amount exceeds the due amount");
        pay(form, "ten");
        waitForToast("Enter a valid amount");
    }
}
