/*
 * Immutable value holding two flags, isError and isLoading. equals compares only those two flags,
 * and hashCode mixes in a constant true, which matches the constant printed by toString.
 */
package online.calsarex.client.android.changeserver.presentation.common;

/**
 * Представляет собой состояние экрана выбора нового сервера
 */
public final class ChangeServerScreenState {
    public final boolean isError;
    public final boolean isLoading;

    public ChangeServerScreenState(boolean isError, boolean isLoading) {
        this.isError = isError;
        this.isLoading = isLoading;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so the instanceof check keeps equals symmetric; a null argument
        // fails it and returns false.
        if (!(o instanceof ChangeServerScreenState)) return false;
        ChangeServerScreenState that = (ChangeServerScreenState) o;
        return isError == that.isError
                && isLoading == that.isLoading;
    }

    // changeServerButtonEnabled is always true
    @Override
    public String toString() {
        return "ChangeServerScreenState(" +
                "changeServerButtonEnabled=" + true +
                ", isError=" + isError +
                ", isLoading=" + isLoading +
                ')';
    }

    @Override
    public int hashCode() {
        // Seeding with a constant keeps hashCode consistent with equals. For isError=false and
        // isLoading=true: 1231, then 31*1231+1237=39398, then 31*39398+1231=1222569.
        int result = Boolean.hashCode(true);
        result = 31 * result + Boolean.hashCode(isError);
        result = 31 * result + Boolean.hashCode(isLoading);
        return result;
    }
}
