package br.com.dalritec.desif.infra.threads;

/**
 * Thread-safe progress counter for a known number of steps. Workers call inc() once per finished
 * step while a reader polls get(), getLast() and getText().
 * <p>
 * getLast() follows the count until the count reaches the size. From then on it reports size + 2,
 * one past the stop point of a reader that polls while getLast() is at most size + 1.
 */
public class QueueBuffer implements Buffer {

    private final int size;
    private int valor;
    private int last;
    private String text = "";

    public QueueBuffer(int size) {
        this.size = size;
    }

    @Override
    public synchronized void set(int i) {
        valor = i;
        atualizarLast();
    }

    @Override
    public synchronized void inc() {
        valor++;
        atualizarLast();
    }

    @Override
    public synchronized int get() {
        return valor;
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public synchronized void setText(String text) {
        this.text = text;
    }

    @Override
    public synchronized String getText() {
        return text;
    }

    @Override
    public synchronized int getLast() {
        return last;
    }

    @Override
    public synchronized void setLast(int last) {
        this.last = last;
    }

    @Override
    public synchronized boolean isEmpty() {
        return valor == 0;
    }

    private void atualizarLast() {
        last = (valor >= size) ? size + 2 : valor;
    }
}
