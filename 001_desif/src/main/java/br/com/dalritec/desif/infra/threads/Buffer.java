package br.com.dalritec.desif.infra.threads;

/**
 * Declares a progress counter with text and size accessors; ThreadFixedPool calls inc() after each
 * task it collects.
 */
public interface Buffer {

    void set(int i);

    void inc();

    int get();

    int getSize();

    void setText(String text);

    String getText();

    int getLast();

    void setLast(int last);

    boolean isEmpty();
}
