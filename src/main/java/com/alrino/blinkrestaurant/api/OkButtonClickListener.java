/*
 * Checks the date and time picked in a DateTimeDialog against the current branch's hours and
 * ordering rules. It then either writes the result into the host fragment's delivery-time text or
 * explains the refusal in a dialog or toast. The fragment comes from the static
 * DateTimeDialog.listener, and its restaurant and branchIndex pick the branch; the day's timing
 * row is matched by weekday number. A time inside the lunch or dinner window then faces either an
 * ASAP/one-hour rule or a minimum and maximum lead time, chosen by Global.ITEM_TYPE and the
 * branch's pre-order flag.
 */
package com.alrino.blinkrestaurant.api;

import android.view.View;
import android.widget.Toast;

import com.alrino.blinkrestaurant.MyApplication;
import com.alrino.blinkrestaurant.R;
import com.alrino.blinkrestaurant.models.category.RestaurantBranchTimings;
import com.alrino.blinkrestaurant.models.category.RestaurantBranches;
import com.alrino.blinkrestaurant.utilities.Global;
import com.alrino.blinkrestaurant.utilities.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class OkButtonClickListener implements View.OnClickListener {
    public final DateTimeDialog dialog;

    public OkButtonClickListener(DateTimeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Read from a static field of DateTimeDialog, not from this dialog instance.
        DateTimeSelectListener listener = DateTimeDialog.listener;
        if (listener != null) {
            Date selectedTime = new Date(dialog.selectedCalendar.getTimeInMillis());

            // Uses the branch at the fragment's branchIndex, which must be in range.
            RestaurantBranches restaurantBranches = listener.getFragment().restaurant.getRestaurantBranches().get(listener.getFragment().branchIndex);
            // The GMT offset, applied as milliseconds, is removed before DAY_OF_WEEK is read, so
            // the weekday comes from the shifted instant; with a three-hour offset, Tuesday 01:00
            // becomes Monday 22:00 and reads as 2.
            Calendar c = Calendar.getInstance(Locale.US);
            c.setTime(selectedTime);
            c.add(Calendar.MILLISECOND, Utility.getGMTOffset() * -1);
            int day = c.get(Calendar.DAY_OF_WEEK);
            // Falls back to the first timing row when no row matches, so the branch needs at least
            // one row or get(0) throws; getDays is compared as text with the weekday number, e.g.
            // "2" for Monday.
            RestaurantBranchTimings restaurantBranchTimings = restaurantBranches.getRestaurantBranchTimings().get(0);
            for (RestaurantBranchTimings restaurantBranchTiming : restaurantBranches.getRestaurantBranchTimings()) {
                if (restaurantBranchTiming.getDays().equalsIgnoreCase(String.valueOf(day))) {
                    restaurantBranchTimings = restaurantBranchTiming;
                    break;
                }
            }

            c.add(Calendar.MILLISECOND, Utility.getGMTOffset());

            SimpleDateFormat deliveryDateFormat = new SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.US);
            SimpleDateFormat deliveryTimeFormat = new SimpleDateFormat("HH:mm", Locale.US);
            SimpleDateFormat timeFormat = new SimpleDateFormat("d MMM, yyyy h:mm a", Locale.US);
            SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM, yyyy", Locale.US);
            String date = dateFormat.format(selectedTime);

            try {
                // Each hour string is appended to the selected day and parsed with the pattern d
                // MMM, yyyy h:mm a, so hours need an AM/PM form such as 9:30 PM; a ParseException
                // is only printed, and the dialog is then dismissed with no message.
                Date fromTime = Utility.subtractMinute(timeFormat.parse(date + " " + restaurantBranchTimings.getOpeningHour()));
                Date toTime = Utility.addMinute(timeFormat.parse(date + " " + restaurantBranchTimings.getClosingHour()));
                Date fromDin = Utility.subtractMinute(timeFormat.parse(date + " " + restaurantBranchTimings.getDinnerOpeningHour()));
                Date toDin = Utility.addMinute(timeFormat.parse(date + " " + restaurantBranchTimings.getDinnerClosingHour()));

                // Dinner hours that run past midnight end on the next day
                if (fromDin.after(toDin)) {
                    Calendar cal = Calendar.getInstance(Locale.US);
                    cal.setTime(toDin);
                    cal.add(Calendar.DATE, 1);
                    toDin = cal.getTime();

                    // When the picked time falls in the small hours still covered by yesterday's
                    // dinner, the window moves back a day instead. Take dinner 7:00 PM to 1:00 AM
                    // with 00:30 picked: 00:30 is before today's 1:00 AM, so toDin becomes today
                    // 1:00 AM (without addMinute) and fromDin becomes yesterday's evening, which
                    // contains 00:30.
                    if (selectedTime.before(toDin) && selectedTime.before(timeFormat.parse(date + " " + restaurantBranchTimings.getDinnerClosingHour()))) {
                        toDin = timeFormat.parse(date + " " + restaurantBranchTimings.getDinnerClosingHour());
                        cal = Calendar.getInstance(Locale.US);
                        cal.setTime(fromDin);
                        cal.add(Calendar.DATE, -1);
                        fromDin = cal.getTime();
                    }
                }

                // Opening, closing and dinner-closing hours with the same text mark a closed day;
                // this test runs before the window tests, so such a day is refused at any time.
                // The window tests use strict after/before.
                if (restaurantBranchTimings.getOpeningHour().equalsIgnoreCase(restaurantBranchTimings.getDinnerClosingHour()) && restaurantBranchTimings.getOpeningHour().equalsIgnoreCase(restaurantBranchTimings.getClosingHour())) {
                    listener.getFragment().showErrorDialog(listener.getFragment().getString(R.string.sorry_the_restaurant_is_closed_on_the_selected_date_please_select_another_day));
                } else if ((selectedTime.after(fromTime) && selectedTime.before(toTime))
                        || (selectedTime.after(fromDin) && selectedTime.before(toDin))) {

                    // VENDOR items branch on the pre-order flag; every other item type goes
                    // straight to the pick-up lead-time rule below.
                    if (Global.ITEM_TYPE.equalsIgnoreCase("VENDOR")) {
                        if (restaurantBranches.getIsPreOrderOnly().equalsIgnoreCase("0")) {

                            // Times up to 10 minutes in the past still count as not earlier than
                            // now: at 12:00, 11:55 passes and 11:45 is refused.
                            if (MyApplication.getCurrentDate().getTime() - (10 * 60 * 1000) < selectedTime.getTime()) {

                                // A time less than an hour ahead shows as ASAP rather than a date:
                                // at 12:00, 12:45 gives ASAP and 13:15 gives the full date with an
                                // HH:mm time.
                                if (MyApplication.getCurrentDate().getTime() + (60 * 60 * 1000) > selectedTime.getTime()) {

                                    listener.getFragment().deliveryTimeText.setText(listener.getFragment().getString(R.string.asap_caps));
                                } else {

                                    listener.getFragment().deliveryTimeText.setText(deliveryDateFormat.format(selectedTime) + " at " + deliveryTimeFormat.format(selectedTime));
                                }

                            } else {
                                Toast.makeText(listener.getFragment().getActivity(), R.string.delivery_time_cannot_be_earlier_than_current_time, Toast.LENGTH_LONG).show();
                            }
                        } else {

                            // Pre-order-only branches accept the open interval from now plus
                            // min_preorder_hrs minus 10 minutes to now plus max_preorder_hrs plus
                            // 10 minutes. With min 2, max 24 and now 12:00, 13:51 and 12:09 next
                            // day pass, while 13:40 is too early. Both hour fields go through
                            // Integer.parseInt, and a NumberFormatException is not caught here, so
                            // the dialog stays open.
                            Calendar calMin = Calendar.getInstance();
                            calMin.setTime(MyApplication.getCurrentDate());
                            calMin.add(Calendar.HOUR_OF_DAY, Integer.parseInt(restaurantBranches.getMin_preorder_hrs()));
                            calMin.add(Calendar.MINUTE, -10);

                            Calendar calMax = Calendar.getInstance();
                            calMax.setTime(MyApplication.getCurrentDate());
                            calMax.add(Calendar.HOUR_OF_DAY, Integer.parseInt(restaurantBranches.getMax_preorder_hrs()));
                            calMax.add(Calendar.MINUTE, 10);

                            if (calMin.getTime().before(selectedTime) && calMax.getTime().after(selectedTime)) {

                                listener.getFragment().deliveryTimeText.setText(deliveryDateFormat.format(selectedTime) + " at " + deliveryTimeFormat.format(selectedTime));
                            } else if (calMin.getTime().after(selectedTime)) {
                                Toast.makeText(listener.getFragment().getActivity(), listener.getFragment().getString(R.string.sorry_delivery_time_should_be) + " " + restaurantBranches.getMin_preorder_hrs() + " " + listener.getFragment().getString(R.string.hours_later_than_current_time), Toast.LENGTH_LONG).show();
                            } else {

                                Toast.makeText(listener.getFragment().getActivity(), listener.getFragment().getString(R.string.sorry_delivery_time_cannot_be_later_than) + " " + restaurantBranches.getMax_preorder_hrs() + " " + listener.getFragment().getString(R.string.hours_from_current_time), Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {

                        // Non-VENDOR items use the same lead-time window as pre-order-only
                        // branches, with pick-up wording in the messages.
                        Calendar calMin = Calendar.getInstance();
                        calMin.setTime(MyApplication.getCurrentDate());
                        calMin.add(Calendar.HOUR_OF_DAY, Integer.parseInt(restaurantBranches.getMin_preorder_hrs()));
                        calMin.add(Calendar.MINUTE, -10);

                        Calendar calMax = Calendar.getInstance();
                        calMax.setTime(MyApplication.getCurrentDate());
                        calMax.add(Calendar.HOUR_OF_DAY, Integer.parseInt(restaurantBranches.getMax_preorder_hrs()));
                        calMax.add(Calendar.MINUTE, 10);

                        if (calMin.getTime().before(selectedTime) && calMax.getTime().after(selectedTime)) {

                            listener.getFragment().deliveryTimeText.setText(deliveryDateFormat.format(selectedTime) + " at " + deliveryTimeFormat.format(selectedTime));
                        } else if (calMin.getTime().after(selectedTime)) {

                            Toast.makeText(listener.getFragment().getActivity(), listener.getFragment().getString(R.string.sorry_pick_up_time_should_be) + " " + restaurantBranches.getMin_preorder_hrs() + " " + listener.getFragment().getString(R.string.hours_later_than_current_time), Toast.LENGTH_LONG).show();
                        } else {

                            Toast.makeText(listener.getFragment().getActivity(), listener.getFragment().getString(R.string.sorry_pick_up_time_cannot_be_later_than) + " " + restaurantBranches.getMax_preorder_hrs() + " " + listener.getFragment().getString(R.string.hours_from_current_time), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // Outside both windows, the message lists the day's hours: a single range from
                    // opening to dinner closing when closing equals dinner opening, otherwise the
                    // lunch and dinner ranges joined by the or string.
                    if (Global.ITEM_TYPE.equalsIgnoreCase("VENDOR")) {
                        if (restaurantBranchTimings.getClosingHour().equalsIgnoreCase(restaurantBranchTimings.getDinnerOpeningHour())) {
                            listener.getFragment().showErrorDialog(listener.getFragment().getString(R.string.sorry_restaurant_does_not_operate_at_this_time_please_select_timing_between) + " " + restaurantBranchTimings.getOpeningHour() + " " + listener.getFragment().getString(R.string.to) + " " + restaurantBranchTimings.getDinnerClosingHour());

                        } else {
                            listener.getFragment().showErrorDialog(listener.getFragment().getString(R.string.sorry_restaurant_does_not_operate_at_this_time_please_select_timing_between) + " " + restaurantBranchTimings.getOpeningHour() + " " + listener.getFragment().getString(R.string.to) + " " + restaurantBranchTimings.getClosingHour() + " " + listener.getFragment().getString(R.string.or) + " " + restaurantBranchTimings.getDinnerOpeningHour() + " " + listener.getFragment().getString(R.string.to) + " " + restaurantBranchTimings.getDinnerClosingHour());
                        }
                    } else {
                        if (restaurantBranchTimings.getClosingHour().equalsIgnoreCase(restaurantBranchTimings.getDinnerOpeningHour())) {

                            listener.getFragment().showErrorDialog(listener.getFragment().getString(R.string.sorry_restaurant_does_not_operate_at_this_time_please_select_timing_between) + " " + restaurantBranchTimings.getOpeningHour() + " " + listener.getFragment().getString(R.string.to) + " " + restaurantBranchTimings.getDinnerClosingHour());

                        } else {
                            listener.getFragment().showErrorDialog(listener.getFragment().getString(R.string.sorry_restaurant_does_not_operate_at_this_time_please_select_timing_between) + " " + restaurantBranchTimings.getOpeningHour() + " " + listener.getFragment().getString(R.string.to) + " " + restaurantBranchTimings.getClosingHour() + " " + listener.getFragment().getString(R.string.or) + " " + restaurantBranchTimings.getDinnerOpeningHour() + " " + listener.getFragment().getString(R.string.to) + " " + restaurantBranchTimings.getDinnerClosingHour());
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // Thrown before dismiss, so a missing listener leaves the dialog showing.
            throw new NullPointerException("Listener no longer exists for mOkButton");
        }
        // Reached after every handled case, including a swallowed ParseException, so the picker
        // closes even when the time was refused.
        dialog.dismiss();
    }
}
