/*
 * Drives an on-screen money keypad bound to one EditText: digit, dot and plus keys insert at the
 * cursor, delete and clear keys edit the text, and the equal and pay keys act on the total. The
 * text is a list of amounts joined by "+"; add picks the segment around the cursor, and addEdit
 * inserts only if that segment stays within integerLength integer and DecimalLength decimal
 * places. After each edit, resultMoney sums the segments and passes the two-decimal total to
 * KeyBoardListener.inputListener. The pay and equal views live in fields of one shared singleton,
 * so each getShow call rebinds them, and showPayAndequal needs getShow to have set them first.
 */
package com.example.qinguanjia.base.widget;

import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.qinguanjia.R;
import com.example.qinguanjia.lib.utils.ToastUtils;

import java.text.DecimalFormat;

public class CustomKeyBoard {

    /**
     * Holder idiom: the class loader creates the single instance on first call, with no explicit
     * locking.
     */
    public static CustomKeyBoard getInstance() {
        return CustomKeyBoard.SingletonHolder.keyBoard;
    }

    private static class SingletonHolder {
        private final static CustomKeyBoard keyBoard = new CustomKeyBoard();
    }

    //整数位数
    private int integerLength = 6;
    //小数点位数
    private int DecimalLength = 2;
    //收款总金额上限 100万元
    private double maxMoney = 1e6;

    /**
     * Set in getShow and toggled together, so after each toggle exactly one of equal and pay is
     * visible.
     */
    private TextView equal;
    private TextView pay;

    /**
     * inputListener gets the two-decimal total after each edit; payOnClick fires only when the pay
     * key passes the amount limit.
     */
    public interface KeyBoardListener {
        void inputListener(String money);

        void payOnClick();
    }

    /**
     * view must contain every key id looked up here; pay and equal stay null until this runs.
     */
    public void getShow(final EditText editText, View view, final KeyBoardListener keyBoardListener) {
        final TextView one = (TextView) view.findViewById(R.id.one);
        final TextView two = (TextView) view.findViewById(R.id.two);
        final TextView three = (TextView) view.findViewById(R.id.three);
        final TextView four = (TextView) view.findViewById(R.id.four);
        final TextView five = (TextView) view.findViewById(R.id.five);
        final TextView six = (TextView) view.findViewById(R.id.six);
        final TextView seven = (TextView) view.findViewById(R.id.seven);
        final TextView eight = (TextView) view.findViewById(R.id.eight);
        final TextView nine = (TextView) view.findViewById(R.id.nine);
        final TextView zero = (TextView) view.findViewById(R.id.zero);
        final TextView del = (TextView) view.findViewById(R.id.del);
        final TextView clean = (TextView) view.findViewById(R.id.clean);
        final TextView dot = (TextView) view.findViewById(R.id.dot);
        pay = (TextView) view.findViewById(R.id.pay);
        equal = (TextView) view.findViewById(R.id.equal);
        final TextView plus = (TextView) view.findViewById(R.id.plus);

        // Sets the starting pay/equal state from whatever text editText already holds.
        showPayAndequal(editText);

        //0-9点击
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(editText, "1", keyBoardListener);
            }
        });
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(editText, "2", keyBoardListener);

            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(editText, "3", keyBoardListener);
            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(editText, "4", keyBoardListener);
            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(editText, "5", keyBoardListener);
            }
        });
        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(editText, "6", keyBoardListener);
            }
        });
        seven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(editText, "7", keyBoardListener);
            }
        });
        eight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(editText, "8", keyBoardListener);
            }
        });
        nine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(editText, "9", keyBoardListener);
            }
        });
        zero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(editText, "0", keyBoardListener);
            }
        });
        dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(editText, ".", keyBoardListener);
            }
        });
        //清空
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                showPayAndequal(editText);
                keyBoardListener.inputListener(resultMoney(editText));
            }
        });
        //退格
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delte(editText, keyBoardListener);
            }
        });
        //=
        equal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each "+" segment is summed; an empty segment from "++" or a lone "." counts as
                // 0. Example: "1.5+2." gives 1.5 + 2.0 = 3.5.
                String s[] = editText.getText().toString().split("\\+");
                double sum = 0.00;
                if (null != s && s.length > 0) {
                    for (String money : s) {
                        if (TextUtils.isEmpty(money) || money.equals(".")) {
                            sum += 0.00;
                        } else {
                            sum += Double.parseDouble(money);
                        }
                    }
                }
                // Only a total within maxMoney replaces the text, e.g. "3.50", moves the cursor to
                // the end and brings pay back; otherwise amountMoney shows a toast and the text
                // stays.
                if (amountMoney(sum)) {
                    DecimalFormat fmt = new DecimalFormat("#########0.00");
                    editText.setText("" + fmt.format(sum));
                    Selection.setSelection(editText.getText(), editText.getText().length());
                    pay.setVisibility(View.VISIBLE);
                    equal.setVisibility(View.GONE);
                    keyBoardListener.inputListener(resultMoney(editText));
                }
            }
        });
        //+
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A "+" is inserted with no length check, so equal replaces pay until the sum is
                // taken or the "+" is deleted.
                add(editText, "+", keyBoardListener);
                equal.setVisibility(View.VISIBLE);
                pay.setVisibility(View.GONE);
                keyBoardListener.inputListener(resultMoney(editText));
            }
        });

        //收款
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double money = 0.00;
                try {
                    // Empty text or text holding "+" fails to parse; money then stays 0.00 and
                    // passes the limit check.
                    money = Double.parseDouble(editText.getText().toString());
                } catch (Exception e) {
                }
                if (amountMoney(money)) {
                    keyBoardListener.payOnClick();
                }
            }
        });

    }

    //点击或者+
    private void add(EditText editText, String add, KeyBoardListener keyBoardListener) {
        String edit = editText.getText().toString();
        int selectionStart = editText.getSelectionStart();
        // Without a "+", the whole text is the segment whose limits addEdit checks.
        if (edit.contains("+")) {
            String[] ss = edit.split("\\+");
            // A cursor just after a trailing "+" starts a new, empty segment; split drops trailing
            // empty strings, so "12+" yields only ["12"].
            if (selectionStart == edit.length() && edit.substring(edit.length() - 1, edit.length()).equals("+")) {
                addEdit("", editText, add);
            } else {
                // leng is the running end offset, counting one extra for each "+". This picks the
                // first segment i whose end offset leng lies past the cursor. If none does, an
                // empty segment is used. Example: "12+345" with the cursor at 5 gives i=1.
                int leng = 0;
                int is = -1;
                for (int i = 0; i < ss.length; i++) {
                    leng += ss[i].length() + 1;
                    if (selectionStart < leng) {
                        is = i;
                        break;
                    }
                }
                addEdit(is >= 0 ? ss[is] : "", editText, add);
            }
        } else {
            addEdit(edit, editText, add);
        }
        // The total is reported even when addEdit rejected the key.
        keyBoardListener.inputListener(resultMoney(editText));
    }

    //退格
    private void delte(EditText editText, KeyBoardListener keyBoardListener) {
        // The character before the cursor is removed, and nothing happens at offset 0. The buttons
        // are then rechecked, since the removed character may have been the last "+".
        int selectionStart = editText.getSelectionStart();
        if (selectionStart > 0) {
            editText.getText().delete(selectionStart - 1, selectionStart);
        }
        showPayAndequal(editText);
        keyBoardListener.inputListener(resultMoney(editText));
    }

    /**
     * edit is the segment around the cursor, not the whole text; the key goes in at the cursor
     * only if a branch below accepts it, and is otherwise dropped.
     */
    private void addEdit(String edit, EditText editText, String add) {
        int selectionStart = editText.getSelectionStart();
        // pos is the cursor's offset inside its segment, counted from the "+" before it. Example:
        // "12+345" with cursor 5 finds "+" at 2, so pos = 5 - 3 = 2; with no "+" before it,
        // lastIndexOf gives -1 and pos equals the cursor.
        int pos = selectionStart - (editText.getText().toString().lastIndexOf("+", selectionStart - 1) + 1);
        if (add.equals("+")) {
            editText.getText().insert(selectionStart, add);
        } else {
            boolean b = edit.contains(".");
            // Refuses only a second dot in a segment that already has one.
            if (!b || b && !add.equals(".")) {
                // split drops a trailing empty part, so "12." gives ["12"], "." gives an empty
                // array and "12.3" gives two parts.
                String[] split = edit.split("\\.");
                //整数位小于设置位，小数点必须小于小数点位，左起点需要筛选
                if (split.length == 1 && (split[0].length() < integerLength || (!b && add.equals(".") && edit.length() < integerLength && pos > edit.length() - DecimalLength - 1))) {
                    // Any key goes in while the integer part is shorter than integerLength:
                    // "12345" takes a sixth digit, but "123456" takes neither a digit nor a dot
                    // here.
                    editText.getText().insert(selectionStart, add);
                }
                //当前段只有小数点的时候
                if (split.length == 0) {
                    editText.getText().insert(selectionStart, add);
                }
                //当输入有小数点的时候
                if (split.length == DecimalLength) {
                    // With DecimalLength at 2, the length test above matches a segment with digits
                    // after its dot.
                    if (split[0].length() < integerLength && split[1].length() < DecimalLength) {
                        editText.getText().insert(selectionStart, add);
                    } else if (split[0].length() < integerLength && split[1].length() == DecimalLength) {
                        // When the fraction is full, only a digit typed at or before the dot is
                        // taken: "12.34" with pos 1 and key 5 becomes "152.34".
                        if (pos <= split[0].length()) {
                            editText.getText().insert(selectionStart, add);
                        }
                    } else if (split[0].length() == integerLength && split[1].length() < DecimalLength && pos > integerLength + 1) {
                        // When the integer part is full, only a digit typed past the dot (pos >
                        // integerLength + 1) is taken: "123456.5" with pos 8 becomes "123456.57".
                        editText.getText().insert(selectionStart, add);
                    }
                }
            }
        }

    }

    //收款总金额限制
    private boolean amountMoney(double money) {
        // A total of exactly maxMoney passes; only larger values are refused.
        if (money > maxMoney) {
            ToastUtils.showShort("收款总金额不能超过100万");
            return false;
        }
        return true;
    }

    private void showPayAndequal(EditText editText) {
        if (editText != null) {
            // Any "+" marks an unsummed expression, so equal replaces pay.
            if (editText.getText().toString().contains("+")) {
                pay.setVisibility(View.GONE);
                equal.setVisibility(View.VISIBLE);
            } else {
                pay.setVisibility(View.VISIBLE);
                equal.setVisibility(View.GONE);
            }
        } else {
            pay.setVisibility(View.VISIBLE);
            equal.setVisibility(View.GONE);
        }
    }

    private String resultMoney(EditText editText) {
        // Sums the same way as the equal key but leaves the text as it is; empty text splits to
        // one empty segment and gives "0.00".
        String s[] = editText.getText().toString().split("\\+");
        double sum = 0.00;
        if (null != s && s.length > 0) {
            for (String money : s) {
                if (TextUtils.isEmpty(money) || money.equals(".")) {
                    sum += 0.00;
                } else {
                    sum += Double.parseDouble(money);
                }
            }
        }
        // DecimalFormat rounds half-even by default; 12 becomes "12.00".
        DecimalFormat fmt = new DecimalFormat("################0.00");
        return "" + fmt.format(sum);
    }

}
