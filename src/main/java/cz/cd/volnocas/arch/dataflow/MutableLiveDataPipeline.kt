/*
 * Makes setValue public, so holders of this type can push values to observers.
 */
package cz.cd.volnocas.arch.dataflow

class MutableLiveDataPipeline<T : Any> : LiveDataPipeline<T>() {

    public override fun setValue(value: T) {
        super.setValue(value)
    }
}
