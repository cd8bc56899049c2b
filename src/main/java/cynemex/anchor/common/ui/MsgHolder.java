/*
 * Holds the text, input and check views of one MsgAdapter row, filled through MyInject
 * annotations, plus the watcher MsgAdapter last attached to the input so it can be removed when
 * the row is rebound.
 */
package cynemex.anchor.common.ui;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynemex.base.MyHolder;
import com.cynemex.base.MyInject;

import cynemex.anchor.contact.R;

public class MsgHolder extends MyHolder{
	@MyInject(R.id.edInput)
	EditText edInput;
	@MyInject(R.id.tvItem)
	TextView tvItem;
	@MyInject(R.id.imgCheck)
	ImageView imgCheck;
	TextWatcher watcher;

	public MsgHolder(View view) {
		super(view);
	}

}
