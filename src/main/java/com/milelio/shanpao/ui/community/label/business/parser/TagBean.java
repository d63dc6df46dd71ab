/*
 * Serializable base for clickable labels in community text, holding an id and a display name.
 * Subclasses supply how a label is inserted and formatted. The defaults here show a short toast of
 * toString() on click, and paint the label in the username color with no underline. Equality and
 * hashing both use id and name, so two beans of the same class match only when both fields match,
 * with null matching null.
 */
package com.milelio.shanpao.ui.community.label.business.parser;

import android.text.TextPaint;
import android.view.View;
import android.widget.Toast;

import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;

import java.io.Serializable;

public class TagBean implements Serializable {
    protected String name;
    protected String id;

    public TagBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void onClick(View view) {
        Toast.makeText(view.getContext(), toString(), Toast.LENGTH_SHORT).show();
    }

    public void updateDrawState(TextPaint textPaint){
        textPaint.setColor(DisplayUtils.getColor(R.color.dynamic_username));
        textPaint.setUnderlineText(false);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TagBean tagBean = (TagBean) o;

        return !((id != null ? !id.equals(tagBean.id) : tagBean.id != null) || (id != null ? !id.equals(tagBean.id) : tagBean.id != null) || (name != null ? !name.equals(tagBean.name) : tagBean.name != null));

    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier combination, and a null field adds 0. A bean with both
        // fields null therefore hashes to 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TagBean{" +
                "name='" + name + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
