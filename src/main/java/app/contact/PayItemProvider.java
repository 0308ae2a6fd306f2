/*
 * Turns a purchase code string into a PayItem whose name is a display title and whose execute call
 * starts the matching analysis screen. getPayItem reads localized titles through the Context given
 * at construction. It then tests the code against five fixed words and two digit patterns, and
 * each match replaces the item built so far. Fixed words open the chart analysis activity with a
 * per-word int argument, a four-digit code opens the yearly analysis, and a six-digit code opens
 * the monthly one. Codes that match nothing yield a no-op item with an empty name.
 */
package app.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talvavan.elrevan.lib.system.ui.activity.ElrevanAnalysisMonthActivity;
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanAnalysisYearActivity;
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanMingPanAnalysisActivity;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import calendar.CalendarUtils;
import com.velviria.alg.lunar.LunarCalculator;

public class PayItemProvider {
    /**
     * Used both for resource lookups and to start every activity that the returned items launch.
     */
    private Context context;

    public PayItemProvider(Context context) {
        this.context = context;
    }

    /**
     * String.matches needs the whole string to fit, so only exactly four digits pass: "2024" does,
     * while "20240" and "24" do not.
     */
    private boolean isYearCode(String code) {
        return code.matches("^([0-9]{4})");
    }

    /**
     * Also a whole-string match, so only exactly six digits pass; a four-digit code never matches
     * here, which keeps the year and month branches apart.
     */
    public static boolean isMonthCode(String code) {
        return code.matches("^([0-9]{6})");
    }

    /**
     * code must be non-null, since every branch calls a method on it. The checks are separate ifs
     * rather than else-ifs, so a later match would overwrite an earlier one; as written, the fixed
     * words and the digit patterns cannot overlap.
     */
    public PayItem getPayItem(String code) {
        // Fallback returned for unknown codes: execute does nothing and getName gives an empty
        // string.
        PayItem payItem = new PayItem() {
            @Override
            public void execute() {

            }

            @Override
            public String getName() {
                return "";
            }
        };
        // Titles for the fixed words are picked by position (cause 0, fortune 1, health 2, master
        // 3, marriage 4), so this array needs at least five entries for those codes.
        String[] zwTitle = context.getResources().getStringArray(R.array.elrevan_plug_pay_item_title);
        context.getResources().getStringArray(R.array.elrevan_plug_bazi_pay_item_title);

        if (code.equals("fortune")) {
            // Copied into a final local so the anonymous class can capture it.
            final String title = zwTitle[1];
            payItem = new PayItem() {
                @Override
                public void execute() {
                    Intent intent = new Intent(context, ElrevanMingPanAnalysisActivity.class);
                    Bundle bundle = ElrevanMingPanAnalysisActivity.getArgument(4, false);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

                @Override
                public String getName() {
                    return title;
                }
            };
        }

        if (code.equals("cause")) {
            final String title = zwTitle[0];
            payItem = new PayItem() {
                @Override
                public void execute() {
                    Intent intent = new Intent(context, ElrevanMingPanAnalysisActivity.class);
                    Bundle bundle = ElrevanMingPanAnalysisActivity.getArgument(9, false);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

                @Override
                public String getName() {
                    return title;
                }
            };
        }

        if (code.equals("master")) {
            final String title = zwTitle[3];
            payItem = new PayItem() {
                @Override
                public void execute() {
                    Intent intent = new Intent(context, ElrevanMingPanAnalysisActivity.class);
                    Bundle bundle = ElrevanMingPanAnalysisActivity.getArgument(12, false);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

                @Override
                public String getName() {
                    return title;
                }
            };
        }

        if (code.equals("marriage")) {
            final String title = zwTitle[4];
            payItem = new PayItem() {
                @Override
                public void execute() {
                    Intent intent = new Intent(context, ElrevanMingPanAnalysisActivity.class);
                    Bundle bundle = ElrevanMingPanAnalysisActivity.getArgument(1, false);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

                @Override
                public String getName() {
                    return title;
                }
            };
        }

        if (code.equals("health")) {
            final String title = zwTitle[2];
            payItem = new PayItem() {
                @Override
                public void execute() {
                    Intent intent = new Intent(context, ElrevanMingPanAnalysisActivity.class);
                    Bundle bundle = ElrevanMingPanAnalysisActivity.getArgument(5, false);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

                @Override
                public String getName() {
                    return title;
                }
            };
        }


        // For "2024" the title is the shop string formatted with "2024", and execute passes the
        // int 2024 to the yearly screen.
        if (isYearCode(code)) {
            final String title = context.getString(R.string.elrevan_plug_pay_liunian_shop, code);
            payItem = new PayItem() {
                @Override
                public String getName() {
                    return title;
                }

                @Override
                public void execute() {
                    Bundle bundle = ElrevanAnalysisYearActivity.getArguments(Integer.parseInt(code));
                    Intent intent = new Intent(context, ElrevanAnalysisYearActivity.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            };

        }

        if (isMonthCode(code)) {
            // For "202403", year is "2024" and month is "03"; parseInt later turns them into 2024
            // and 3.
            final String year = code.substring(0, 4);
            final String month = code.substring(4, 6);
            final String title = context.getString(R.string.elrevan_plug_liuyue_yuncheng_, year, month);
            payItem = new PayItem() {
                @Override
                public String getName() {
                    return title;
                }

                @Override
                public void execute() {
                    Intent intent = new Intent(context, ElrevanAnalysisMonthActivity.class);
                    // The lunar year and month, with the day fixed at 19, are converted to a solar
                    // date; CalendarUtils.shiftMonth then adjusts that date with the argument 2,
                    // and the result becomes the monthly screen's arguments.
                    Bundle bundle = ElrevanAnalysisMonthActivity.getArguments(CalendarUtils.shiftMonth(2,
                            LunarCalculator.lundarToSolar(Integer.parseInt(year), Integer.parseInt(month), 19)));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            };
        }

        return payItem;
    }

    /**
     * Contract of every result: getName supplies the label to show, and execute opens the
     * purchased content.
     */
    public interface PayItem {
        String getName();

        void execute();
    }
}
